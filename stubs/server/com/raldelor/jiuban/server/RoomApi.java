package com.raldelor.jiuban.server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The rooms' live state (members, seats, levels, black list, contributions, reports, invites),. */
public class RoomApi {
    public static final int NONE = 0;
    public static final int OW = -1;
    public static final int VP = 1;
    public static final int ADMIN = 2;
    public static final int VIP = 3;
    public static final int MAX_VP = 3;
    public static final int MAX_ADMIN = 10;
    public static final int SEAT_COUNT = 8;
    public static final int CODE_NO_RIGHT = -1;

    public static class RoomData {
        public final Set<Long> members = new LinkedHashSet<>();
        public final Set<Long> black = new HashSet<>();
        public final long[] seats = new long[SEAT_COUNT];
        public final Map<Long, Integer> levels = new LinkedHashMap<>();
        public final Map<Long, Long> contribution = new LinkedHashMap<>();
        public final List<String> reports = new ArrayList<>();
        public final Map<Long, Set<Long>> invites = new LinkedHashMap<>();
        public String notice;
        public String bg;

        boolean takeOffSeat(long userId) {
            boolean changed = false;
            for (int i = 0; i < seats.length; i++) {
                if (seats[i] == userId) {
                    seats[i] = 0;
                    changed = true;
                }
            }
            return changed;
        }
    }

    private final ServerState state;
    private final Map<Long, RoomData> rooms = new LinkedHashMap<>();
    public final RoomSocket socket;

    private RoomApi(ServerState state) {
        this.state = state;
        this.socket = new RoomSocket(state, this);
    }

    public RoomData data(long roomId) {
        RoomData data = rooms.get(roomId);
        if (data == null) {
            data = new RoomData();
            ServerState.Room room = state.rooms.get(roomId);
            data.notice = room == null ? "" : "欢迎来到" + room.title;
            data.bg = "bg://" + "abcde".charAt((int) (roomId % 5));
            rooms.put(roomId, data);
        }
        return data;
    }

    public void contribute(long roomId, long userId, long value) {
        Map<Long, Long> c = data(roomId).contribution;
        c.put(userId, (c.containsKey(userId) ? c.get(userId) : 0) + value);
    }

    public int level(long roomId, long userId) {
        ServerState.Room room = state.rooms.get(roomId);
        if (room != null && room.ownerID == userId) {
            return OW;
        }
        Integer level = data(roomId).levels.get(userId);
        return level == null ? NONE : level;
    }

    public boolean isManager(long roomId, long userId) {
        int level = level(roomId, userId);
        return level == OW || level == VP || level == ADMIN;
    }

    public boolean canOption(long roomId, long actor, long target) {
        int mine = level(roomId, actor);
        int theirs = level(roomId, target);
        return actor != target && isManager(roomId, actor) && (mine < theirs || theirs == NONE);
    }

    private int count(RoomData data, int level) {
        return Collections.frequency(data.levels.values(), level);
    }

    Map<String, Object> roomInfo(ServerState.Room room) {
        RoomData data = data(room.roomID);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("roomID", room.roomID);
        info.put("ownerID", room.ownerID);
        ServerState.User owner = state.users.get(room.ownerID);
        info.put("ownerNick", owner == null ? "" : owner.nick);
        info.put("ownerAvatar", owner == null ? "" : owner.avatar);
        info.put("title", room.title);
        info.put("img", room.img);
        info.put("notice", data.notice);
        info.put("tag", tagName(room.typeId));
        info.put("bg", data.bg);
        info.put("locked", room.locked);
        return info;
    }

    private String tagName(int typeId) {
        JsonElement tags = state.catalog("roomTags");
        if (tags != null) {
            for (JsonElement tag : tags.getAsJsonArray()) {
                if (tag.getAsJsonObject().get("id").getAsInt() == typeId) {
                    return tag.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        return "";
    }

    List<Map<String, Object>> seats(RoomData data) {
        List<Map<String, Object>> seats = new ArrayList<>();
        for (long uid : data.seats) {
            ServerState.User user = state.users.get(uid);
            Map<String, Object> seat = new LinkedHashMap<>();
            seat.put("userID", user == null ? 0 : uid);
            seat.put("nick", user == null ? "" : user.nick);
            seat.put("avatar", user == null ? "" : user.avatar);
            seats.add(seat);
        }
        return seats;
    }

    List<Map<String, Object>> admins(RoomData data) {
        List<Map<String, Object>> admins = new ArrayList<>();
        for (Map.Entry<Long, Integer> e : data.levels.entrySet()) {
            Map<String, Object> admin = new LinkedHashMap<>();
            admin.put("userID", e.getKey());
            admin.put("level", e.getValue());
            admins.add(admin);
        }
        return admins;
    }

    private Map<String, Object> member(long roomId, ServerState.User viewer, long uid) {
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("user", state.users.get(uid));
        member.put("roomlevel", level(roomId, uid));
        member.put("relation", state.followsOf(viewer.userID).contains(uid) ? 1 : 0);
        return member;
    }

    private Map<String, Object> page(long roomId, ServerState.User viewer, List<Long> uids, StubServer.Request r) {
        int start = r.intParam("start", 0);
        int end = Math.min(uids.size(), start + r.intParam("count", 24));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = start; i < end; i++) {
            list.add(member(roomId, viewer, uids.get(i)));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        answer.put("more", end < uids.size() ? 1 : 0);
        answer.put("start", String.valueOf(end));
        return answer;
    }

    public static RoomSocket register(final StubServer s) {
        final ServerState state = s.state();
        final RoomApi api = new RoomApi(state);
        state.roomApi = api;

        s.route("room/user/list", r -> {
            long roomId = r.longParam("room_id", 0);
            return api.page(roomId, r.requireUser(), new ArrayList<>(api.data(roomId).members), r);
        });

        s.route("room/userlevel/list", r -> {
            long roomId = r.longParam("room_id", 0);
            return api.page(roomId, r.requireUser(), new ArrayList<>(api.data(roomId).levels.keySet()), r);
        });

        s.route("room/userlevel/set", r -> {
            long roomId = r.longParam("room_id", 0);
            long actor = r.requireUser().userID;
            long target = r.longParam("user_id", 0);
            int level = r.intParam("room_user_level", NONE);
            RoomData data = api.data(roomId);
            int mine = api.level(roomId, actor);
            int theirs = api.level(roomId, target);
            boolean allowed = target != actor && theirs != level && state.users.containsKey(target)
                    && (mine == OW && (level == VP && api.count(data, VP) < MAX_VP
                    || level == ADMIN && api.count(data, ADMIN) < MAX_ADMIN || level == VIP)
                    || mine == VP && theirs == NONE && level == VIP);
            if (!allowed) {
                throw new StubServer.ApiError(CODE_NO_RIGHT, "没有权限");
            }
            data.levels.put(target, level);
            api.socket.pushAdmins(roomId);
            return null;
        });

        s.route("room/userlevel/delete", r -> {
            long roomId = r.longParam("room_id", 0);
            long actor = r.requireUser().userID;
            long target = r.longParam("user_id", 0);
            int level = r.intParam("room_user_level", NONE);
            int mine = api.level(roomId, actor);
            boolean allowed = target != actor && level != NONE && api.level(roomId, target) == level
                    && (mine == OW || mine == VP && level == VIP);
            if (!allowed) {
                throw new StubServer.ApiError(CODE_NO_RIGHT, "没有权限");
            }
            api.data(roomId).levels.remove(target);
            api.socket.pushAdmins(roomId);
            return null;
        });

        s.route("room/contribution/rank", r -> {
            r.requireUser();
            List<Map.Entry<Long, Long>> entries = new ArrayList<>(api.data(r.longParam("room_id", 0)).contribution.entrySet());
            entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Long, Long> e : entries) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("user", state.users.get(e.getKey()));
                item.put("score", e.getValue());
                list.add(item);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", list);
            return answer;
        });

        s.route("room/report", r -> {
            long actor = r.requireUser().userID;
            long target = r.longParam("user_id", 0);
            int reason = r.intParam("reason", 0);
            if (target == actor || !state.users.containsKey(target) || reason < 1 || reason > 4) {
                throw new StubServer.ApiError(-1, "参数错误");
            }
            api.data(r.longParam("room_id", 0)).reports.add(actor + ">" + target + ":" + reason);
            return null;
        });

        s.route("room/invite/friends", r -> {
            ServerState.User user = r.requireUser();
            return api.page(r.longParam("room_id", 0), user, new ArrayList<>(state.followsOf(user.userID)), r);
        });

        s.route("room/invite", r -> {
            ServerState.User user = r.requireUser();
            long roomId = r.longParam("room_id", 0);
            if (!state.rooms.containsKey(roomId)) {
                throw new StubServer.ApiError(RoomSocket.CODE_ROOM_INVALID, "房间不存在");
            }
            Set<Long> invited = new LinkedHashSet<>();
            for (String id : r.param("user_ids").split(",")) {
                long uid = id.trim().isEmpty() ? 0 : Long.parseLong(id.trim());
                if (state.followsOf(user.userID).contains(uid)) {
                    invited.add(uid);
                }
            }
            if (invited.isEmpty()) {
                throw new StubServer.ApiError(-1, "请选择好友");
            }
            Map<Long, Set<Long>> invites = api.data(roomId).invites;
            if (!invites.containsKey(user.userID)) {
                invites.put(user.userID, new LinkedHashSet<>());
            }
            invites.get(user.userID).addAll(invited);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("count", invited.size());
            return answer;
        });

        s.route("relation/follow", r -> {
            ServerState.User user = r.requireUser();
            long target = r.longParam("user_id", 0);
            if (target == user.userID || !state.users.containsKey(target)) {
                throw new StubServer.ApiError(-1, "参数错误");
            }
            state.followsOf(user.userID).add(target);
            return null;
        });
        return api.socket;
    }
}
