package com.raldelor.jiuban.server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The rooms' live state, their routes (members, levels, rank, report, invite, follow) and RoomSocket. */
public class RoomApi {
    public static final int NONE = 0, OW = -1, VP = 1, ADMIN = 2, VIP = 3, MAX_VP = 3, MAX_ADMIN = 10;

    public static class RoomData {
        public final Set<Long> members = new LinkedHashSet<>();
        public final Set<Long> black = new HashSet<>();
        public final long[] seats = new long[8];
        public final Map<Long, Integer> levels = new LinkedHashMap<>();
        public final Map<Long, Long> contribution = new HashMap<>();
        public final List<String> reports = new ArrayList<>();
        public final Set<Long> invited = new LinkedHashSet<>();
        String notice;
        String bg;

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
    private final Map<Long, RoomData> rooms = new HashMap<>();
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
        Long old = data(roomId).contribution.get(userId);
        data(roomId).contribution.put(userId, (old == null ? 0 : old) + value);
    }

    public int level(long roomId, long userId) {
        ServerState.Room room = state.rooms.get(roomId);
        Integer level = data(roomId).levels.get(userId);
        return room != null && room.ownerID == userId ? OW : level == null ? NONE : level;
    }

    boolean isManager(long roomId, long userId) {
        int level = level(roomId, userId);
        return level == OW || level == VP || level == ADMIN;
    }

    boolean canOption(long roomId, long actor, long target) {
        int theirs = level(roomId, target);
        return actor != target && isManager(roomId, actor) && (level(roomId, actor) < theirs || theirs == NONE);
    }

    Map<String, Object> roomInfo(ServerState.Room room) {
        RoomData data = data(room.roomID);
        ServerState.User owner = state.users.get(room.ownerID);
        String tag = "";
        JsonElement tags = state.catalog("roomTags");
        for (JsonElement t : tags.getAsJsonArray()) {
            if (t.getAsJsonObject().get("id").getAsInt() == room.typeId) {
                tag = t.getAsJsonObject().get("name").getAsString();
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("roomID", room.roomID);
        info.put("ownerID", room.ownerID);
        info.put("ownerNick", owner == null ? "" : owner.nick);
        info.put("ownerAvatar", owner == null ? "" : owner.avatar);
        info.put("title", room.title);
        info.put("img", room.img);
        info.put("notice", data.notice);
        info.put("tag", tag);
        info.put("bg", data.bg);
        info.put("locked", room.locked);
        return info;
    }

    List<ServerState.User> seats(RoomData data) {
        List<ServerState.User> seats = new ArrayList<>();
        for (long uid : data.seats) {
            seats.add(state.users.containsKey(uid) ? state.users.get(uid) : new ServerState.User());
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

    private Map<String, Object> page(long roomId, ServerState.User viewer, Set<Long> uids, StubServer.Request r) {
        List<Long> all = new ArrayList<>(uids);
        int start = r.intParam("start", 0);
        int end = Math.min(all.size(), start + r.intParam("count", 24));
        List<Map<String, Object>> list = new ArrayList<>();
        for (long uid : all.subList(Math.min(start, end), end)) {
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("user", state.users.get(uid));
            member.put("roomlevel", level(roomId, uid));
            member.put("relation", state.followsOf(viewer.userID).contains(uid) ? 1 : 0);
            list.add(member);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        answer.put("more", end < all.size() ? 1 : 0);
        answer.put("start", String.valueOf(end));
        return answer;
    }

    private static StubServer.ApiError noRight() {
        return new StubServer.ApiError(-1, "没有权限");
    }

    public static RoomSocket register(final StubServer s) {
        final ServerState state = s.state();
        final RoomApi api = new RoomApi(state);
        state.roomApi = api;
        api.socket.url = s::url;

        s.route("room/user/list", r -> api.page(r.longParam("room_id", 0), r.requireUser(), api.data(r.longParam("room_id", 0)).members, r));
        s.route("room/userlevel/list", r -> api.page(r.longParam("room_id", 0), r.requireUser(), api.data(r.longParam("room_id", 0)).levels.keySet(), r));

        s.route("room/userlevel/set", r -> {
            long roomId = r.longParam("room_id", 0), actor = r.requireUser().userID, target = r.longParam("user_id", 0);
            int level = r.intParam("room_user_level", NONE), mine = api.level(roomId, actor), theirs = api.level(roomId, target);
            Map<Long, Integer> levels = api.data(roomId).levels;
            if (target == actor || theirs == level || !state.users.containsKey(target)
                    || !(mine == OW && (level == VP && Collections.frequency(levels.values(), VP) < MAX_VP
                    || level == ADMIN && Collections.frequency(levels.values(), ADMIN) < MAX_ADMIN || level == VIP)
                    || mine == VP && theirs == NONE && level == VIP)) {
                throw noRight();
            }
            levels.put(target, level);
            api.socket.pushAdmins(roomId);
            return null;
        });
        s.route("room/userlevel/delete", r -> {
            long roomId = r.longParam("room_id", 0), actor = r.requireUser().userID, target = r.longParam("user_id", 0);
            int level = r.intParam("room_user_level", NONE), mine = api.level(roomId, actor);
            if (target == actor || level == NONE || api.level(roomId, target) != level || !(mine == OW || mine == VP && level == VIP)) {
                throw noRight();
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
            return Collections.singletonMap("list", list);
        });
        s.route("room/report", r -> {
            long actor = r.requireUser().userID, target = r.longParam("user_id", 0);
            int reason = r.intParam("reason", 0);
            if (target == actor || !state.users.containsKey(target) || reason < 1 || reason > 4) {
                throw new StubServer.ApiError(-1, "参数错误");
            }
            api.data(r.longParam("room_id", 0)).reports.add(actor + ">" + target + ":" + reason);
            return null;
        });
        s.route("room/invite/friends", r -> api.page(r.longParam("room_id", 0), r.requireUser(), state.followsOf(r.requireUser().userID), r));
        s.route("room/invite", r -> {
            Set<Long> follows = state.followsOf(r.requireUser().userID);
            Set<Long> invited = new LinkedHashSet<>();
            for (String id : r.param("user_ids").split(",")) {
                if (!id.isEmpty() && follows.contains(Long.parseLong(id))) {
                    invited.add(Long.parseLong(id));
                }
            }
            if (invited.isEmpty() || !state.rooms.containsKey(r.longParam("room_id", 0))) {
                throw new StubServer.ApiError(-1, "请选择好友");
            }
            api.data(r.longParam("room_id", 0)).invited.addAll(invited);
            return Collections.singletonMap("count", invited.size());
        });
        s.route("relation/follow", r -> {
            long target = r.longParam("user_id", 0);
            if (target == r.requireUser().userID || !state.users.containsKey(target)) {
                throw new StubServer.ApiError(-1, "参数错误");
            }
            state.followsOf(r.user.userID).add(target);
            return null;
        });
        return api.socket;
    }
}
