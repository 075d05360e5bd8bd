/*
 * Serves the family routes from in-memory state held in register's locals: families by id, red
 * packs in send order, and counters in ids that number families from 1001, packs from 1 and custom
 * titles from 101. Most routes resolve fid through family, member or manager, whose failed checks
 * throw ApiError code 601, and every membership change ends in sync, which rewrites each user's
 * family answer. Sign-ins, sent packs and grabs are logged as uid, kind, value and time events
 * that tasks and ranks count. A grab takes the leftover divided by the shares left, and the last
 * one takes the rest, so 10 diamonds in 3 gives 3, 3, 4.
 */
package com.raldelor.jiuban.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Families under "family/...": lists, the family page, settings, members, ranks, rooms, red packs, titles, sign-ins. */
public class FamilyApi {
    static final int CODE = 601;
    static final int MEMBER = 0, MANAGER = 1, OWNER = 2;
    static final int ACTIVE = 1, CHARM = 2, CONTRIBUTE = 3;
    static final String[] ROLE_TITLES = {"成员", "管理员", "族长"};

    public static class FamilyAnswer {
        long id;
        String name, logo, notice, qq, ownerName;
        List<Integer> types;
        int memberCount, rank, status, role;
    }

    static class Family {
        long id, ownerId;
        String name, logo, notice, qq;
        List<Integer> types;
        final Map<Long, Integer> roles = new LinkedHashMap<>();
        final List<Long> rooms = new ArrayList<>();
        final Map<Long, String> titles = new LinkedHashMap<>();
        final List<long[]> events = new ArrayList<>();
    }

    static class Bonus {
        long id, fid, uid;
        int amount, count, taken;
        final Map<Long, Integer> grabs = new LinkedHashMap<>();
    }

    public static void register(StubServer s) {
        final ServerState state = s.state();
        final Map<Long, Family> families = new LinkedHashMap<>();
        final List<Bonus> bonuses = new ArrayList<>();
        final long[] ids = {1001, 1, 101};

        StubServer.Handler lists = r -> {
            int type = r.intParam("type", 0);
            String keyword = r.param("keyword").trim();
            List<FamilyAnswer> list = new ArrayList<>();
            for (Family f : ranked(families)) {
                if (r.params.containsKey("keyword") ? !keyword.isEmpty() && (f.name.contains(keyword) || keyword.equals("" + f.id))
                        : type == 0 || f.types.contains(type)) {
                    list.add(answer(state, families, f, r.requireUser()));
                }
            }
            return page(list, "familylist", r);
        };
        s.route("family/recommend", lists);
        s.route("family/search", lists);
        s.route("family/create", r -> {
            ServerState.User me = r.requireUser();
            String name = r.param("name").trim();
            check(!name.isEmpty(), "家族名称不能为空");
            check(familyOf(families, me.userID) == null, "你已经加入了家族");
            Family f = new Family();
            f.id = ids[0]++;
            f.ownerId = me.userID;
            f.roles.put(me.userID, OWNER);
            families.put(f.id, f);
            return update(state, families, f, me, r);
        });
        s.route("family/info", r -> {
            ServerState.User me = r.requireUser();
            Family f = family(families, r);
            List<Object> managers = new ArrayList<>(), rooms = new ArrayList<>(), signs = new ArrayList<>(), tasks = new ArrayList<>();
            for (Map.Entry<Long, Integer> e : f.roles.entrySet()) {
                if (e.getValue() >= MANAGER) {
                    managers.add(member(state, f, e.getKey(), 0));
                }
            }
            for (long roomId : f.rooms) {
                rooms.add(map("roomID", roomId, "name", state.rooms.get(roomId).title));
            }
            for (long[] e : f.events) {
                if (e[1] == ACTIVE && today(e[3])) {
                    signs.add(member(state, f, e[0], 0));
                }
            }
            int open = 0;
            if (f.roles.containsKey(me.userID)) {
                tasks.add(map("id", 1, "name", "每日签到", "progress", Math.min(1, done(f, me.userID, ACTIVE)), "target", 1));
                tasks.add(map("id", 2, "name", "发一个家族红包", "progress", Math.min(1, done(f, me.userID, CONTRIBUTE)), "target", 1));
                for (Bonus b : bonuses) {
                    open += b.fid == f.id && b.grabs.size() < b.count && !b.grabs.containsKey(me.userID) ? 1 : 0;
                }
            }
            return map("family", answer(state, families, f, me), "managers", managers, "rooms", rooms, "signs", signs,
                    "tasks", tasks, "bonusCount", open);
        });
        s.route("family/apply", r -> {
            ServerState.User me = r.requireUser();
            Family f = family(families, r);
            check(familyOf(families, me.userID) == null, "你已经加入了家族");
            f.roles.put(me.userID, MEMBER);
            return result(state, families, f, me);
        });
        s.route("family/update", r -> update(state, families, manager(families, r, r.requireUser()), r.user, r));
        s.route("family/quit", r -> {
            ServerState.User me = r.requireUser();
            Family f = member(families, r, me);
            if (f.roles.get(me.userID) == OWNER) {
                families.remove(f.id);
            } else {
                f.roles.remove(me.userID);
            }
            sync(state, families);
            return map("family", me.family);
        });
        s.route("family/members", r -> {
            r.requireUser();
            Family f = family(families, r);
            String keyword = r.param("keyword").trim();
            List<Object> list = new ArrayList<>();
            for (int role = OWNER; role >= MEMBER; role--) {
                for (Map.Entry<Long, Integer> e : f.roles.entrySet()) {
                    if (e.getValue() == role && state.users.get(e.getKey()).nick.contains(keyword)) {
                        list.add(member(state, f, e.getKey(), 0));
                    }
                }
            }
            return page(list, "members", r);
        });
        s.route("family/kick", r -> {
            ServerState.User me = r.requireUser();
            Family f = manager(families, r, me);
            Integer role = f.roles.get(r.longParam("uid", 0));
            check(role != null && role < f.roles.get(me.userID), "没有权限");
            f.roles.remove(r.longParam("uid", 0));
            sync(state, families);
            return null;
        });
        s.route("family/user/rank", r -> {
            r.requireUser();
            Family f = family(families, r);
            int type = r.intParam("type", ACTIVE), period = r.intParam("period", 0);
            final Map<Long, Integer> sums = new LinkedHashMap<>();
            for (long uid : f.roles.keySet()) {
                sums.put(uid, 0);
            }
            for (long[] e : f.events) {
                boolean inPeriod = period == 0 || (period == 1 ? today(e[3]) : System.currentTimeMillis() - e[3] < 7 * 86400000L);
                if (e[1] == type && inPeriod && sums.containsKey(e[0])) {
                    sums.put(e[0], sums.get(e[0]) + (int) e[2]);
                }
            }
            List<Long> order = new ArrayList<>(sums.keySet());
            Collections.sort(order, (a, b) -> sums.get(b) - sums.get(a));
            List<Object> list = new ArrayList<>();
            for (long uid : order) {
                list.add(member(state, f, uid, sums.get(uid)));
            }
            return page(list, "members", r);
        });
        s.route("family/room/candidates", r -> {
            Family f = member(families, r, r.requireUser());
            List<Object> list = new ArrayList<>();
            for (ServerState.Room room : candidates(state, f)) {
                list.add(map("roomID", room.roomID, "name", room.title));
            }
            return page(list, "rooms", r);
        });
        s.route("family/room/add", r -> {
            Family f = manager(families, r, r.requireUser());
            List<ServerState.Room> candidates = candidates(state, f);
            for (String id : r.param("room_ids").split(",")) {
                ServerState.Room room = state.rooms.get(Long.parseLong(id.trim()));
                check(candidates.contains(room), "只能添加家族成员的房间");
                f.rooms.add(room.roomID);
            }
            return null;
        });
        s.route("family/bonus/list", r -> {
            ServerState.User me = r.requireUser();
            Family f = member(families, r, me);
            List<Object> list = new ArrayList<>();
            for (int i = bonuses.size() - 1; i >= 0; i--) {
                if (bonuses.get(i).fid == f.id) {
                    list.add(bonus(state, bonuses.get(i), me));
                }
            }
            return page(list, "bonuses", r);
        });
        s.route("family/bonus/send", r -> {
            ServerState.User me = r.requireUser();
            Family f = member(families, r, me);
            Bonus b = new Bonus();
            b.amount = r.intParam("amount", 0);
            b.count = r.intParam("count", 0);
            check(b.count > 0 && b.count <= b.amount, "红包个数要在1到钻石数之间");
            check(me.diamonds >= b.amount, "钻石不足");
            me.diamonds -= b.amount;
            b.id = ids[1]++;
            b.fid = f.id;
            b.uid = me.userID;
            bonuses.add(b);
            event(f, me.userID, CONTRIBUTE, b.amount);
            return null;
        });
        s.route("family/bonus/grab", r -> {
            ServerState.User me = r.requireUser();
            Bonus b = null;
            for (Bonus x : bonuses) {
                b = x.id == r.longParam("bonus_id", 0) ? x : b;
            }
            check(b != null && families.containsKey(b.fid), "红包不存在");
            Family f = families.get(b.fid);
            check(f.roles.containsKey(me.userID), "你不是这个家族的成员");
            check(!b.grabs.containsKey(me.userID), "你已经领过这个红包了");
            int left = b.count - b.grabs.size();
            check(left > 0, "红包已经被领完了");
            int share = left == 1 ? b.amount - b.taken : (b.amount - b.taken) / left;
            b.grabs.put(me.userID, share);
            b.taken += share;
            me.diamonds += share;
            event(f, me.userID, CHARM, share);
            return bonus(state, b, me);
        });
        s.route("family/bonus/record", r -> {
            ServerState.User me = r.requireUser();
            boolean recv = r.intParam("type", 1) == 1;
            List<Object> list = new ArrayList<>();
            for (int i = bonuses.size() - 1; i >= 0; i--) {
                Bonus b = bonuses.get(i);
                if (b.fid == r.longParam("fid", 0) && recv && b.grabs.containsKey(me.userID)) {
                    list.add(map("nickname", state.users.get(b.uid).nick, "amount", b.grabs.get(me.userID)));
                } else if (b.fid == r.longParam("fid", 0) && !recv && b.uid == me.userID) {
                    list.add(map("nickname", me.nick, "amount", b.amount));
                }
            }
            return page(list, "records", r);
        });
        s.route("family/title/list", r -> {
            r.requireUser();
            return titles(family(families, r));
        });
        s.route("family/title/add", r -> {
            Family f = manager(families, r, r.requireUser());
            check(!r.param("name").trim().isEmpty(), "头衔不能为空");
            f.titles.put(ids[2]++, r.param("name").trim());
            return titles(f);
        });
        s.route("family/title/delete", r -> {
            Family f = manager(families, r, r.requireUser());
            f.titles.remove(r.longParam("id", 0));
            return titles(f);
        });
        s.route("family/sign", r -> {
            ServerState.User me = r.requireUser();
            Family f = member(families, r, me);
            check(done(f, me.userID, ACTIVE) == 0, "今天已经签到过了");
            event(f, me.userID, ACTIVE, 1);
            return map("id", 1, "reward", "活跃值+1");
        });
    }

    private static void check(boolean ok, String msg) {
        if (!ok) {
            throw new StubServer.ApiError(CODE, msg);
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Family family(Map<Long, Family> families, StubServer.Request r) {
        Family f = families.get(r.longParam("fid", 0));
        check(f != null, "家族不存在");
        return f;
    }

    private static Family member(Map<Long, Family> families, StubServer.Request r, ServerState.User me) {
        Family f = family(families, r);
        check(f.roles.containsKey(me.userID), "你不是这个家族的成员");
        return f;
    }

    private static Family manager(Map<Long, Family> families, StubServer.Request r, ServerState.User me) {
        Family f = member(families, r, me);
        check(f.roles.get(me.userID) >= MANAGER, "没有权限");
        return f;
    }

    private static Family familyOf(Map<Long, Family> families, long uid) {
        for (Family f : families.values()) {
            if (f.roles.containsKey(uid)) {
                return f;
            }
        }
        return null;
    }

    private static List<Family> ranked(Map<Long, Family> families) {
        List<Family> list = new ArrayList<>(families.values());
        Collections.sort(list, (a, b) -> a.roles.size() != b.roles.size() ? b.roles.size() - a.roles.size() : Long.compare(a.id, b.id));
        return list;
    }

    private static FamilyAnswer answer(ServerState state, Map<Long, Family> families, Family f, ServerState.User viewer) {
        FamilyAnswer a = new FamilyAnswer();
        a.id = f.id;
        a.name = f.name;
        a.logo = f.logo;
        a.notice = f.notice;
        a.qq = f.qq;
        a.types = f.types;
        a.ownerName = state.users.get(f.ownerId).nick;
        a.memberCount = f.roles.size();
        a.rank = ranked(families).indexOf(f) + 1;
        Integer role = f.roles.get(viewer.userID);
        a.status = role == null ? 0 : 1;
        a.role = role == null ? 0 : role;
        return a;
    }

    private static Map<String, Object> update(ServerState state, Map<Long, Family> families, Family f, ServerState.User me, StubServer.Request r) {
        if (f.name == null || r.params.containsKey("name")) {
            check(!r.param("name").trim().isEmpty(), "家族名称不能为空");
            f.name = r.param("name").trim();
        }
        f.qq = f.qq == null || r.params.containsKey("qq") ? r.param("qq").trim() : f.qq;
        f.notice = f.notice == null || r.params.containsKey("notice") ? r.param("notice").trim() : f.notice;
        f.types = f.types == null || r.params.containsKey("types") ? types(r.param("types")) : f.types;
        f.logo = f.logo == null || r.params.containsKey("logo") ? r.param("logo") : f.logo;
        return result(state, families, f, me);
    }

    private static Map<String, Object> result(ServerState state, Map<Long, Family> families, Family f, ServerState.User me) {
        sync(state, families);
        return map("family", answer(state, families, f, me));
    }

    private static void sync(ServerState state, Map<Long, Family> families) {
        for (ServerState.User u : state.users.values()) {
            Family f = familyOf(families, u.userID);
            u.family = f == null ? new FamilyAnswer() : answer(state, families, f, u);
        }
    }

    private static Map<String, Object> member(ServerState state, Family f, long uid, int value) {
        int role = f.roles.containsKey(uid) ? f.roles.get(uid) : MEMBER;
        return map("uid", uid, "nickname", state.users.get(uid).nick, "title", ROLE_TITLES[role], "value", value);
    }

    private static List<ServerState.Room> candidates(ServerState state, Family f) {
        List<ServerState.Room> list = new ArrayList<>();
        for (ServerState.Room room : state.rooms.values()) {
            if (f.roles.containsKey(room.ownerID) && !f.rooms.contains(room.roomID)) {
                list.add(room);
            }
        }
        return list;
    }

    private static int done(Family f, long uid, int kind) {
        int n = 0;
        for (long[] e : f.events) {
            n += e[0] == uid && e[1] == kind && today(e[3]) ? 1 : 0;
        }
        return n;
    }

    private static void event(Family f, long uid, int kind, int value) {
        f.events.add(new long[]{uid, kind, value, System.currentTimeMillis()});
    }

    private static boolean today(long time) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        return day.format(new Date(time)).equals(day.format(new Date()));
    }

    private static Map<String, Object> bonus(ServerState state, Bonus b, ServerState.User viewer) {
        return map("id", b.id, "nickname", state.users.get(b.uid).nick, "count", b.count, "left", b.count - b.grabs.size(),
                "grabbed", b.grabs.containsKey(viewer.userID) ? b.grabs.get(viewer.userID) : 0);
    }

    private static Map<String, Object> titles(Family f) {
        List<Object> defaults = new ArrayList<>(), customs = new ArrayList<>();
        for (int i = ROLE_TITLES.length - 1; i >= 0; i--) {
            defaults.add(map("id", i + 1, "name", ROLE_TITLES[i]));
        }
        for (Map.Entry<Long, String> e : f.titles.entrySet()) {
            customs.add(map("id", e.getKey(), "name", e.getValue()));
        }
        return map("defaults", defaults, "customs", customs);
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

    private static Map<String, Object> page(List<?> list, String name, StubServer.Request r) {
        int start = r.intParam("start", 0);
        int end = Math.min(list.size(), start + r.intParam("count", 20));
        return map(name, start < end ? list.subList(start, end) : new ArrayList<Object>(), "more", end < list.size() ? 1 : 0,
                "start", String.valueOf(end));
    }
}
