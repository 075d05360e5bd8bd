package com.raldelor.jiuban.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

/** Stands in for the IM service: tribes, their members, join requests and conversations. */
public class TribeApi {
    static final int NONE = -1, MEMBER = 0, MANAGER = 1, OWNER = 2;

    static class Tribe {
        long tribeId, familyId, lastTime;
        int type;
        String name, notice, logo, lastMessage;
        final Map<Long, Integer> roles = new LinkedHashMap<>();
        final Map<Long, String> nicks = new HashMap<>();
    }

    static class Req {
        long id, tribeId, userId, time;
        int status;
        String message;
    }

    public static void register(StubServer s) {
        final ServerState st = s.state();
        final Map<Long, Tribe> tribes = new LinkedHashMap<>();
        final Map<Long, Req> reqs = new LinkedHashMap<>();
        final Set<String> sticky = new HashSet<>(), quiet = new HashSet<>();
        final long[] next = {80001, 1, 0};
        final BiFunction<Tribe, ServerState.User, Object> show = (t, me) -> answer("tribe", tribe(st, t, me, sticky, quiet));

        s.route("im/tribe/create", r -> {
            ServerState.User me = r.requireUser();
            Tribe t = new Tribe();
            t.name = name(r.param("name"));
            t.tribeId = next[0]++;
            t.notice = r.param("notice").trim();
            t.logo = r.param("logo");
            t.type = r.intParam("type", 0);
            t.familyId = r.longParam("family_id", 0);
            t.roles.put(me.userID, OWNER);
            tribes.put(t.tribeId, t);
            say(t, next, me.nick + "创建了群");
            return show.apply(t, me);
        });
        s.route("im/tribe/info", r -> show.apply(tribe(tribes, r), r.requireUser()));
        s.route("im/tribe/family", r -> {
            List<Object> list = new ArrayList<>();
            for (Tribe t : tribes.values()) {
                if (t.familyId != 0 && t.familyId == r.longParam("family_id", 0)) {
                    list.add(tribe(st, t, r.requireUser(), sticky, quiet));
                }
            }
            return answer("list", list);
        });
        s.route("im/tribe/update", r -> {
            ServerState.User me = r.requireUser();
            Tribe t = tribe(tribes, r);
            check(role(t, me) >= MANAGER, "只有群主和管理员可以修改");
            String field = r.param("field"), value = r.param("value").trim();
            if ("name".equals(field)) {
                t.name = name(value);
                say(t, next, me.nick + "修改群名称为" + value);
            } else if ("notice".equals(field)) {
                t.notice = value;
                say(t, next, me.nick + "修改了群介绍");
            } else if ("type".equals(field)) {
                t.type = r.intParam("value", t.type);
            } else {
                t.logo = value;
            }
            return show.apply(t, me);
        });
        s.route("im/tribe/nick", r -> {
            ServerState.User me = member(tribe(tribes, r), r);
            tribe(tribes, r).nicks.put(me.userID, r.param("nick").trim());
            return show.apply(tribe(tribes, r), me);
        });
        s.route("im/tribe/config", r -> {
            ServerState.User me = member(tribe(tribes, r), r);
            Set<String> set = "sticky".equals(r.param("key")) ? sticky : quiet;
            String key = me.userID + ":" + r.param("tribe_id");
            if (r.intParam("value", 0) == 1) {
                set.add(key);
            } else {
                set.remove(key);
            }
            return show.apply(tribe(tribes, r), me);
        });
        s.route("im/tribe/apply", r -> {
            ServerState.User me = r.requireUser();
            Tribe t = tribe(tribes, r);
            check(role(t, me) == NONE, "你已在群中");
            Req q = new Req();
            q.id = next[1]++;
            q.tribeId = t.tribeId;
            q.userId = me.userID;
            q.message = r.param("message").trim();
            q.time = tick(next);
            reqs.put(q.id, q);
            return answer("request", request(st, tribes, q));
        });
        s.route("im/tribe/quit", r -> {
            Tribe t = tribe(tribes, r);
            ServerState.User me = member(t, r);
            check(role(t, me) != OWNER, "群主不能退出群");
            t.roles.remove(me.userID);
            say(t, next, me.nick + "退出了群");
            return null;
        });
        s.route("im/tribe/members", r -> {
            Tribe t = tribe(tribes, r);
            member(t, r);
            String key = r.param("key").trim();
            List<Object> found = new ArrayList<>();
            for (long uid : t.roles.keySet()) {
                Map<String, Object> m = member(st, t, uid);
                if (String.valueOf(m.get("tribeNick")).contains(key)) {
                    found.add(m);
                }
            }
            int start = r.intParam("start", 0), end = Math.min(found.size(), start + r.intParam("count", 20));
            return answer("list", found.subList(Math.min(start, end), end), "start", String.valueOf(end), "more", end < found.size() ? 1 : 0);
        });
        s.route("im/tribe/request", r -> {
            r.requireUser();
            return answer("request", request(st, tribes, req(reqs, r)));
        });
        s.route("im/tribe/request/handle", r -> {
            Req q = req(reqs, r);
            Tribe t = tribes.get(q.tribeId);
            check(role(t, r.requireUser()) >= MANAGER && q.status == 0, "不能处理这个申请");
            q.status = r.intParam("agree", 0) == 1 ? 1 : 2;
            if (q.status == 1) {
                t.roles.put(q.userId, MEMBER);
                say(t, next, st.users.get(q.userId).nick + "加入了群");
            }
            return answer("request", request(st, tribes, q));
        });
        s.route("im/conversation/list", r -> {
            ServerState.User me = r.requireUser();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Tribe t : tribes.values()) {
                if (role(t, me) == NONE) {
                    continue;
                }
                int top = sticky.contains(me.userID + ":" + t.tribeId) ? 1 : 0;
                list.add(answer("type", 1, "targetId", t.tribeId, "title", t.name, "avatar", t.logo, "content", t.lastMessage,
                        "time", t.lastTime, "sticky", top));
                for (Req q : reqs.values()) {
                    if (q.tribeId == t.tribeId && q.status == 0 && role(t, me) >= MANAGER) {
                        ServerState.User u = st.users.get(q.userId);
                        list.add(answer("type", 2, "targetId", q.id, "title", "群系统消息", "avatar", u.avatar,
                                "content", u.nick + "申请加入" + t.name, "time", q.time, "sticky", 0));
                    }
                }
            }
            list.sort((a, b) -> (int) a.get("sticky") != (int) b.get("sticky") ? (int) b.get("sticky") - (int) a.get("sticky")
                    : Long.compare((long) b.get("time"), (long) a.get("time")));
            return answer("list", list);
        });
    }

    private static void check(boolean ok, String msg) {
        if (!ok) {
            throw new StubServer.ApiError(701, msg);
        }
    }

    private static String name(String name) {
        check(!name.trim().isEmpty(), "群名称不能为空");
        return name.trim();
    }

    private static void say(Tribe t, long[] next, String text) {
        t.lastMessage = text;
        t.lastTime = tick(next);
    }

    private static long tick(long[] next) {
        return next[2] = Math.max(next[2] + 1, System.currentTimeMillis());
    }

    private static int role(Tribe t, ServerState.User me) {
        Integer role = t.roles.get(me.userID);
        return role == null ? NONE : role;
    }

    private static ServerState.User member(Tribe t, StubServer.Request r) {
        check(role(t, r.requireUser()) != NONE, "你不在群中");
        return r.user;
    }

    private static Tribe tribe(Map<Long, Tribe> tribes, StubServer.Request r) {
        Tribe t = tribes.get(r.longParam("tribe_id", 0));
        check(t != null, "群不存在");
        return t;
    }

    private static Req req(Map<Long, Req> reqs, StubServer.Request r) {
        Req q = reqs.get(r.longParam("request_id", 0));
        check(q != null, "申请不存在");
        return q;
    }

    private static Map<String, Object> answer(Object... keyValues) {
        Map<String, Object> a = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            a.put((String) keyValues[i], keyValues[i + 1]);
        }
        return a;
    }

    private static Map<String, Object> member(ServerState st, Tribe t, long uid) {
        String nick = t.nicks.get(uid);
        return answer("user", st.users.get(uid), "role", t.roles.get(uid),
                "tribeNick", nick == null || nick.isEmpty() ? st.users.get(uid).nick : nick);
    }

    private static Map<String, Object> tribe(ServerState st, Tribe t, ServerState.User me, Set<String> sticky, Set<String> quiet) {
        List<Object> managers = new ArrayList<>();
        for (long uid : t.roles.keySet()) {
            if (t.roles.get(uid) != MEMBER) {
                managers.add(member(st, t, uid));
            }
        }
        return answer("tribeId", t.tribeId, "name", t.name, "notice", t.notice, "logo", t.logo, "type", t.type,
                "memberCount", t.roles.size(), "myRole", role(t, me), "managers", managers,
                "myNick", role(t, me) == NONE ? "" : member(st, t, me.userID).get("tribeNick"),
                "sticky", sticky.contains(me.userID + ":" + t.tribeId) ? 1 : 0, "notDisturb", quiet.contains(me.userID + ":" + t.tribeId) ? 1 : 0);
    }

    private static Map<String, Object> request(ServerState st, Map<Long, Tribe> tribes, Req q) {
        ServerState.User u = st.users.get(q.userId);
        return answer("id", q.id, "tribeName", tribes.get(q.tribeId).name, "message", q.message, "status", q.status,
                "user", u, "level", u.level, "signature", u.me.signature);
    }
}
