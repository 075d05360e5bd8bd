package com.raldelor.jiuban.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Families: the recommend lists and search, create, the family page, settings, leave/dissolve,
 * members, member ranks, rooms, red packs, titles and sign-ins under "family/...". State is kept
 * in memory per server; each user's family (ServerState.User.family) is kept as the user sees it.
 */
public class FamilyApi {
    public static final int CODE_FAMILY = 601;
    static final int STATUS_MEMBER = 1;
    static final int ROLE_MEMBER = 0;
    static final int ROLE_MANAGER = 1;
    static final int ROLE_OWNER = 2;
    /** Event kinds, also the member rank types: active (sign-ins), charm (red pack diamonds taken), contribute (sent). */
    static final int ACTIVE = 1;
    static final int CHARM = 2;
    static final int CONTRIBUTE = 3;
    static final int TASK_SIGN = 1;
    static final int TASK_BONUS = 2;
    static final String[] ROLE_TITLES = {"成员", "管理员", "族长"};
    static final long DAY = 24L * 3600 * 1000;

    /** A family as the app's Family.FamilyEntity reads it, seen by one user. */
    public static class FamilyAnswer {
        long id;
        String name;
        String logo;
        String notice;
        String qq;
        List<Integer> types;
        long ownerId;
        String ownerName;
        int memberCount;
        int rank;
        int auth;
        int status;
        int role;
    }

    static class Family {
        long id;
        String name;
        String logo = "";
        String notice = "";
        String qq = "";
        List<Integer> types = new ArrayList<>();
        long ownerId;
        final Map<Long, Integer> roles = new LinkedHashMap<>();
        final List<Long> rooms = new ArrayList<>();
        final Map<Long, String> titles = new LinkedHashMap<>();
        final List<Event> events = new ArrayList<>();
    }

    static class Event {
        long uid;
        int kind;
        int value;
        long time;
    }

    static class Bonus {
        long id;
        long fid;
        long uid;
        int amount;
        int count;
        final Map<Long, Integer> grabs = new LinkedHashMap<>();

        int taken() {
            int sum = 0;
            for (int share : grabs.values()) {
                sum += share;
            }
            return sum;
        }
    }

    static class State {
        final Map<Long, Family> families = new LinkedHashMap<>();
        final List<Bonus> bonuses = new ArrayList<>();
        long nextFamilyId = 1001;
        long nextBonusId = 1;
        long nextTitleId = 101;
    }

    public static void register(StubServer s) {
        final ServerState users = s.state();
        final State st = new State();

        s.route("family/recommend", r -> {
            r.requireUser();
            int type = r.intParam("type", 0);
            List<FamilyAnswer> list = new ArrayList<>();
            for (Family f : ranked(st)) {
                if (type == 0 || f.types.contains(type)) {
                    list.add(answer(users, st, f, r.user));
                }
            }
            return page(list, "familylist", r);
        });

        s.route("family/search", r -> {
            r.requireUser();
            String keyword = r.param("keyword").trim();
            List<FamilyAnswer> list = new ArrayList<>();
            for (Family f : ranked(st)) {
                if (!keyword.isEmpty() && (f.name.contains(keyword) || String.valueOf(f.id).equals(keyword))) {
                    list.add(answer(users, st, f, r.user));
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("familylist", list);
            return answer;
        });

        s.route("family/create", r -> {
            ServerState.User me = r.requireUser();
            String name = r.param("name").trim();
            if (name.isEmpty()) {
                throw new StubServer.ApiError(CODE_FAMILY, "家族名称不能为空");
            }
            if (familyOf(st, me.userID) != null) {
                throw new StubServer.ApiError(CODE_FAMILY, "你已经加入了家族");
            }
            Family f = new Family();
            f.id = st.nextFamilyId++;
            f.name = name;
            f.notice = r.param("notice").trim();
            f.qq = r.param("qq").trim();
            f.logo = r.param("logo");
            f.types = types(r.param("types"));
            f.ownerId = me.userID;
            f.roles.put(me.userID, ROLE_OWNER);
            st.families.put(f.id, f);
            sync(users, st);
            return result(users, st, f, me);
        });

        s.route("family/info", r -> {
            ServerState.User me = r.requireUser();
            Family f = family(st, r.longParam("fid", 0));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("family", answer(users, st, f, me));
            List<Object> managers = new ArrayList<>();
            for (Map.Entry<Long, Integer> e : f.roles.entrySet()) {
                if (e.getValue() >= ROLE_MANAGER) {
                    managers.add(member(users, f, e.getKey(), 0));
                }
            }
            answer.put("managers", managers);
            List<Object> rooms = new ArrayList<>();
            for (long roomId : f.rooms) {
                rooms.add(room(users.rooms.get(roomId)));
            }
            answer.put("rooms", rooms);
            List<Object> signs = new ArrayList<>();
            for (Event e : f.events) {
                if (e.kind == ACTIVE && today(e.time)) {
                    signs.add(member(users, f, e.uid, 0));
                }
            }
            answer.put("signs", signs);
            if (f.roles.containsKey(me.userID)) {
                List<Object> tasks = new ArrayList<>();
                tasks.add(task(TASK_SIGN, "每日签到", done(f, me.userID, ACTIVE)));
                tasks.add(task(TASK_BONUS, "发一个家族红包", done(f, me.userID, CONTRIBUTE)));
                answer.put("tasks", tasks);
                int open = 0;
                for (Bonus b : st.bonuses) {
                    if (b.fid == f.id && b.grabs.size() < b.count && !b.grabs.containsKey(me.userID)) {
                        open++;
                    }
                }
                answer.put("bonusCount", open);
            }
            return answer;
        });

        s.route("family/apply", r -> {
            ServerState.User me = r.requireUser();
            Family f = family(st, r.longParam("fid", 0));
            if (familyOf(st, me.userID) != null) {
                throw new StubServer.ApiError(CODE_FAMILY, "你已经加入了家族");
            }
            f.roles.put(me.userID, ROLE_MEMBER);
            sync(users, st);
            return result(users, st, f, me);
        });

        s.route("family/update", r -> {
            ServerState.User me = r.requireUser();
            Family f = family(st, r.longParam("fid", 0));
            requireManager(f, me);
            if (r.params.containsKey("name")) {
                if (r.param("name").trim().isEmpty()) {
                    throw new StubServer.ApiError(CODE_FAMILY, "家族名称不能为空");
                }
                f.name = r.param("name").trim();
            }
            if (r.params.containsKey("qq")) {
                f.qq = r.param("qq").trim();
            }
            if (r.params.containsKey("notice")) {
                f.notice = r.param("notice").trim();
            }
            if (r.params.containsKey("types")) {
                f.types = types(r.param("types"));
            }
            if (r.params.containsKey("logo")) {
                f.logo = r.param("logo");
            }
            sync(users, st);
            return result(users, st, f, me);
        });

        s.route("family/quit", r -> {
            ServerState.User me = r.requireUser();
            Family f = family(st, r.longParam("fid", 0));
            requireMember(f, me);
            if (f.roles.get(me.userID) == ROLE_OWNER) {
                st.families.remove(f.id);
            } else {
                f.roles.remove(me.userID);
            }
            sync(users, st);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("family", me.family);
            return answer;
        });

        s.route("family/members", r -> {
            r.requireUser();
            Family f = family(st, r.longParam("fid", 0));
            String keyword = r.param("keyword").trim();
            List<Object> list = new ArrayList<>();
            for (long uid : byRole(f)) {
                ServerState.User u = users.users.get(uid);
                if (keyword.isEmpty() || (u != null && u.nick != null && u.nick.contains(keyword))) {
                    list.add(member(users, f, uid, 0));
                }
            }
            return page(list, "members", r);
        });

        s.route("family/kick", r -> {
            ServerState.User me = r.requireUser();
            Family f = family(st, r.longParam("fid", 0));
            requireManager(f, me);
            long uid = r.longParam("uid", 0);
            Integer role = f.roles.get(uid);
            if (role == null) {
                throw new StubServer.ApiError(CODE_FAMILY, "不是家族成员");
            }
            if (role >= f.roles.get(me.userID)) {
                throw new StubServer.ApiError(CODE_FAMILY, "没有权限");
            }
            f.roles.remove(uid);
            sync(users, st);
            return null;
        });

        s.route("family/user/rank", r -> {
            r.requireUser();
            final Family f = family(st, r.longParam("fid", 0));
            int type = r.intParam("type", ACTIVE);
            int period = r.intParam("period", 0);
            final Map<Long, Integer> sums = new LinkedHashMap<>();
            for (long uid : f.roles.keySet()) {
                sums.put(uid, 0);
            }
            long now = System.currentTimeMillis();
            for (Event e : f.events) {
                boolean inPeriod = period == 0 || (period == 1 ? today(e.time) : now - e.time < 7 * DAY);
                if (e.kind == type && inPeriod && sums.containsKey(e.uid)) {
                    sums.put(e.uid, sums.get(e.uid) + e.value);
                }
            }
            List<Long> order = new ArrayList<>(sums.keySet());
            Collections.sort(order, new Comparator<Long>() {
                @Override
                public int compare(Long a, Long b) {
                    return Integer.compare(sums.get(b), sums.get(a));
                }
            });
            List<Object> list = new ArrayList<>();
            for (long uid : order) {
                list.add(member(users, f, uid, sums.get(uid)));
            }
            return page(list, "members", r);
        });

        s.route("family/room/candidates", r -> {
            ServerState.User me = r.requireUser();
            Family f = family(st, r.longParam("fid", 0));
            requireMember(f, me);
            List<Object> list = new ArrayList<>();
            for (ServerState.Room room : candidates(users, f)) {
                list.add(room(room));
            }
            return page(list, "rooms", r);
        });

        s.route("family/room/add", r -> {
            ServerState.User me = r.requireUser();
            Family f = family(st, r.longParam("fid", 0));
            requireManager(f, me);
            List<ServerState.Room> candidates = candidates(users, f);
            for (String id : r.param("room_ids").split(",")) {
                ServerState.Room room = id.trim().isEmpty() ? null : users.rooms.get(Long.parseLong(id.trim()));
                if (room == null || !candidates.contains(room)) {
                    throw new StubServer.ApiError(CODE_FAMILY, "只能添加家族成员的房间");
                }
                f.rooms.add(room.roomID);
            }
            return null;
        });

        s.route("family/bonus/list", r -> {
            ServerState.User me = r.requireUser();
            Family f = family(st, r.longParam("fid", 0));
            requireMember(f, me);
            List<Object> list = new ArrayList<>();
            for (int i = st.bonuses.size() - 1; i >= 0; i--) {
                if (st.bonuses.get(i).fid == f.id) {
                    list.add(bonus(users, st.bonuses.get(i), me));
                }
            }
            return page(list, "bonuses", r);
        });

        s.route("family/bonus/send", r -> {
            ServerState.User me = r.requireUser();
            Family f = family(st, r.longParam("fid", 0));
            requireMember(f, me);
            int amount = r.intParam("amount", 0);
            int count = r.intParam("count", 0);
            if (amount <= 0 || count <= 0 || count > amount) {
                throw new StubServer.ApiError(CODE_FAMILY, "红包个数要在1到钻石数之间");
            }
            if (me.diamonds < amount) {
                throw new StubServer.ApiError(CODE_FAMILY, "钻石不足");
            }
            me.diamonds -= amount;
            Bonus b = new Bonus();
            b.id = st.nextBonusId++;
            b.fid = f.id;
            b.uid = me.userID;
            b.amount = amount;
            b.count = count;
            st.bonuses.add(b);
            event(f, me.userID, CONTRIBUTE, amount);
            return null;
        });

        s.route("family/bonus/grab", r -> {
            ServerState.User me = r.requireUser();
            Bonus b = null;
            for (Bonus x : st.bonuses) {
                if (x.id == r.longParam("bonus_id", 0)) {
                    b = x;
                }
            }
            if (b == null || !st.families.containsKey(b.fid)) {
                throw new StubServer.ApiError(CODE_FAMILY, "红包不存在");
            }
            Family f = st.families.get(b.fid);
            requireMember(f, me);
            if (b.grabs.containsKey(me.userID)) {
                throw new StubServer.ApiError(CODE_FAMILY, "你已经领过这个红包了");
            }
            int left = b.count - b.grabs.size();
            if (left <= 0) {
                throw new StubServer.ApiError(CODE_FAMILY, "红包已经被领完了");
            }
            // Equal shares; the last one takes what is left.
            int share = (b.amount - b.taken()) / left + (left == 1 ? (b.amount - b.taken()) % left : 0);
            b.grabs.put(me.userID, share);
            me.diamonds += share;
            event(f, me.userID, CHARM, share);
            return bonus(users, b, me);
        });

        s.route("family/bonus/record", r -> {
            ServerState.User me = r.requireUser();
            long fid = r.longParam("fid", 0);
            boolean recv = r.intParam("type", 1) == 1;
            List<Object> list = new ArrayList<>();
            for (int i = st.bonuses.size() - 1; i >= 0; i--) {
                Bonus b = st.bonuses.get(i);
                if (b.fid != fid) {
                    continue;
                }
                if (recv && b.grabs.containsKey(me.userID)) {
                    list.add(record(nick(users, b.uid), b.grabs.get(me.userID)));
                } else if (!recv && b.uid == me.userID) {
                    list.add(record(me.nick, b.amount));
                }
            }
            return page(list, "records", r);
        });

        s.route("family/title/list", r -> {
            r.requireUser();
            return titles(family(st, r.longParam("fid", 0)));
        });

        s.route("family/title/add", r -> {
            ServerState.User me = r.requireUser();
            Family f = family(st, r.longParam("fid", 0));
            requireManager(f, me);
            String name = r.param("name").trim();
            if (name.isEmpty()) {
                throw new StubServer.ApiError(CODE_FAMILY, "头衔不能为空");
            }
            f.titles.put(st.nextTitleId++, name);
            return titles(f);
        });

        s.route("family/title/delete", r -> {
            ServerState.User me = r.requireUser();
            Family f = family(st, r.longParam("fid", 0));
            requireManager(f, me);
            f.titles.remove(r.longParam("id", 0));
            return titles(f);
        });

        s.route("family/sign", r -> {
            ServerState.User me = r.requireUser();
            Family f = family(st, r.longParam("fid", 0));
            requireMember(f, me);
            if (done(f, me.userID, ACTIVE) > 0) {
                throw new StubServer.ApiError(CODE_FAMILY, "今天已经签到过了");
            }
            event(f, me.userID, ACTIVE, 1);
            return null;
        });
    }

    private static Family family(State st, long fid) {
        Family f = st.families.get(fid);
        if (f == null) {
            throw new StubServer.ApiError(CODE_FAMILY, "家族不存在");
        }
        return f;
    }

    private static Family familyOf(State st, long uid) {
        for (Family f : st.families.values()) {
            if (f.roles.containsKey(uid)) {
                return f;
            }
        }
        return null;
    }

    private static void requireMember(Family f, ServerState.User me) {
        if (!f.roles.containsKey(me.userID)) {
            throw new StubServer.ApiError(CODE_FAMILY, "你不是这个家族的成员");
        }
    }

    private static void requireManager(Family f, ServerState.User me) {
        requireMember(f, me);
        if (f.roles.get(me.userID) < ROLE_MANAGER) {
            throw new StubServer.ApiError(CODE_FAMILY, "没有权限");
        }
    }

    /** Families by member count, then by age. */
    private static List<Family> ranked(State st) {
        List<Family> list = new ArrayList<>(st.families.values());
        Collections.sort(list, new Comparator<Family>() {
            @Override
            public int compare(Family a, Family b) {
                int c = Integer.compare(b.roles.size(), a.roles.size());
                return c != 0 ? c : Long.compare(a.id, b.id);
            }
        });
        return list;
    }

    private static FamilyAnswer answer(ServerState users, State st, Family f, ServerState.User viewer) {
        FamilyAnswer a = new FamilyAnswer();
        a.id = f.id;
        a.name = f.name;
        a.logo = f.logo;
        a.notice = f.notice;
        a.qq = f.qq;
        a.types = new ArrayList<>(f.types);
        a.ownerId = f.ownerId;
        a.ownerName = nick(users, f.ownerId);
        a.memberCount = f.roles.size();
        a.rank = ranked(st).indexOf(f) + 1;
        Integer role = viewer == null ? null : f.roles.get(viewer.userID);
        a.status = role == null ? 0 : STATUS_MEMBER;
        a.role = role == null ? 0 : role;
        return a;
    }

    private static Map<String, Object> result(ServerState users, State st, Family f, ServerState.User me) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("family", answer(users, st, f, me));
        return answer;
    }

    /** Each user's family as that user sees it; an empty one (id 0) for users in none. */
    private static void sync(ServerState users, State st) {
        for (ServerState.User u : users.users.values()) {
            Family f = familyOf(st, u.userID);
            u.family = f == null ? new FamilyAnswer() : answer(users, st, f, u);
        }
    }

    private static List<Long> byRole(final Family f) {
        List<Long> order = new ArrayList<>(f.roles.keySet());
        Collections.sort(order, new Comparator<Long>() {
            @Override
            public int compare(Long a, Long b) {
                return Integer.compare(f.roles.get(b), f.roles.get(a));
            }
        });
        return order;
    }

    private static String nick(ServerState users, long uid) {
        ServerState.User u = users.users.get(uid);
        return u == null ? "" : u.nick;
    }

    private static Map<String, Object> member(ServerState users, Family f, long uid, int value) {
        ServerState.User u = users.users.get(uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", uid);
        m.put("nickname", u == null ? "" : u.nick);
        m.put("avatar", u == null ? "" : u.avatar);
        int role = f.roles.containsKey(uid) ? f.roles.get(uid) : ROLE_MEMBER;
        m.put("role", role);
        m.put("title", ROLE_TITLES[role]);
        m.put("value", value);
        return m;
    }

    private static Map<String, Object> room(ServerState.Room room) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("roomID", room.roomID);
        m.put("name", room.title);
        return m;
    }

    /** The rooms of the family's members that are not the family's yet. */
    private static List<ServerState.Room> candidates(ServerState users, Family f) {
        List<ServerState.Room> list = new ArrayList<>();
        for (ServerState.Room room : users.rooms.values()) {
            if (f.roles.containsKey(room.ownerID) && !f.rooms.contains(room.roomID)) {
                list.add(room);
            }
        }
        return list;
    }

    private static Map<String, Object> task(int id, String name, int progress) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("progress", Math.min(progress, 1));
        m.put("target", 1);
        return m;
    }

    /** How many events of the kind the user has today. */
    private static int done(Family f, long uid, int kind) {
        int n = 0;
        for (Event e : f.events) {
            if (e.uid == uid && e.kind == kind && today(e.time)) {
                n++;
            }
        }
        return n;
    }

    private static void event(Family f, long uid, int kind, int value) {
        Event e = new Event();
        e.uid = uid;
        e.kind = kind;
        e.value = value;
        e.time = System.currentTimeMillis();
        f.events.add(e);
    }

    private static boolean today(long time) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        return day.format(new Date(time)).equals(day.format(new Date()));
    }

    private static Map<String, Object> bonus(ServerState users, Bonus b, ServerState.User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id);
        m.put("nickname", nick(users, b.uid));
        m.put("amount", b.amount);
        m.put("count", b.count);
        m.put("left", b.count - b.grabs.size());
        m.put("grabbed", b.grabs.containsKey(viewer.userID) ? b.grabs.get(viewer.userID) : 0);
        return m;
    }

    private static Map<String, Object> record(String nickname, int amount) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("nickname", nickname);
        m.put("amount", amount);
        return m;
    }

    private static Map<String, Object> titles(Family f) {
        List<Object> defaults = new ArrayList<>();
        for (int i = ROLE_TITLES.length - 1; i >= 0; i--) {
            defaults.add(title(i + 1, ROLE_TITLES[i]));
        }
        List<Object> customs = new ArrayList<>();
        for (Map.Entry<Long, String> e : f.titles.entrySet()) {
            customs.add(title(e.getKey(), e.getValue()));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("defaults", defaults);
        answer.put("customs", customs);
        return answer;
    }

    private static Map<String, Object> title(long id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        return m;
    }

    private static List<Integer> types(String joined) {
        List<Integer> types = new ArrayList<>();
        for (String t : joined.split(",")) {
            if (!t.trim().isEmpty()) {
                types.add(Integer.parseInt(t.trim()));
            }
        }
        return types;
    }

    /** One page of a list: "start" is the offset the page begins at; the answer names the next one. */
    private static Map<String, Object> page(List<?> list, String name, StubServer.Request r) {
        int start = r.intParam("start", 0);
        int count = r.intParam("count", 20);
        int end = Math.min(list.size(), start + count);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put(name, start < end ? list.subList(start, end) : new ArrayList<Object>());
        answer.put("more", end < list.size() ? 1 : 0);
        answer.put("start", String.valueOf(end));
        return answer;
    }
}
