package com.raldelor.jiuban.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the IM service (tribes, their members, join requests and conversations) under
 * "im/...". State is kept in memory per server.
 */
public class TribeApi {
    public static final int CODE_TRIBE = 701;

    public static final int ROLE_NONE = -1;
    public static final int ROLE_MEMBER = 0;
    public static final int ROLE_MANAGER = 1;
    public static final int ROLE_OWNER = 2;

    public static final int REQUEST_WAIT = 0;
    public static final int REQUEST_AGREED = 1;
    public static final int REQUEST_REFUSED = 2;

    public static final int CONVERSATION_TRIBE = 1;
    public static final int CONVERSATION_REQUEST = 2;

    static class Tribe {
        long tribeId;
        String name;
        String notice;
        String logo;
        int type;
        long familyId;
        long ownerId;
        final Map<Long, Integer> roles = new LinkedHashMap<>();
        final Map<Long, String> nicks = new LinkedHashMap<>();
        String lastMessage;
        long lastTime;
    }

    static class Request {
        long id;
        long tribeId;
        long userId;
        String message;
        int status;
        long time;
    }

    static class State {
        final Map<Long, Tribe> tribes = new LinkedHashMap<>();
        final Map<Long, Request> requests = new LinkedHashMap<>();
        final Set<String> sticky = new HashSet<>();
        final Set<String> notDisturb = new HashSet<>();
        long nextTribeId = 80001;
        long nextRequestId = 1;
        long clock;

        long now() {
            clock = Math.max(clock + 1, System.currentTimeMillis());
            return clock;
        }
    }

    /** A member as the app's TribeMember bean reads it. */
    static class MemberAnswer {
        ServerState.User user;
        String tribeNick;
        int role;
    }

    /** A tribe as the app's Tribe bean reads it, seen by one user. */
    static class TribeAnswer {
        long tribeId;
        String name;
        String notice;
        String logo;
        int type;
        long familyId;
        long ownerId;
        int memberCount;
        int myRole;
        String myNick;
        int sticky;
        int notDisturb;
        List<MemberAnswer> managers = new ArrayList<>();
    }

    static class RequestAnswer {
        long id;
        long tribeId;
        String tribeName;
        String message;
        int status;
        ServerState.User user;
    }

    static class ConversationAnswer {
        int type;
        long targetId;
        String title;
        String avatar;
        String content;
        long time;
        int sticky;
    }

    public static void register(StubServer s) {
        final ServerState users = s.state();
        final State st = new State();

        s.route("im/tribe/create", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request r) {
                ServerState.User me = r.requireUser();
                String name = r.param("name").trim();
                if (name.isEmpty()) {
                    throw new StubServer.ApiError(CODE_TRIBE, "群名称不能为空");
                }
                Tribe t = new Tribe();
                t.tribeId = st.nextTribeId++;
                t.name = name;
                t.notice = r.param("notice").trim();
                t.type = r.intParam("type", 0);
                t.familyId = r.longParam("family_id", 0);
                t.ownerId = me.userID;
                StubServer.Upload logo = r.files.get("logo");
                if (logo != null) {
                    t.logo = s.fileUrl(users.storeFile(logo.data, logo.fileName));
                }
                t.roles.put(me.userID, ROLE_OWNER);
                st.tribes.put(t.tribeId, t);
                say(st, t, me.nick + "创建了群");
                return tribeResult(users, st, t, me);
            }
        });
        s.route("im/tribe/info", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request r) {
                ServerState.User me = r.requireUser();
                return tribeResult(users, st, tribe(st, r), me);
            }
        });
        s.route("im/tribe/family", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request r) {
                ServerState.User me = r.requireUser();
                long familyId = r.longParam("family_id", 0);
                Map<String, Object> answer = new LinkedHashMap<>();
                List<TribeAnswer> list = new ArrayList<>();
                for (Tribe t : st.tribes.values()) {
                    if (familyId != 0 && t.familyId == familyId) {
                        list.add(tribeAnswer(users, st, t, me));
                    }
                }
                answer.put("list", list);
                return answer;
            }
        });
        s.route("im/tribe/update", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request r) {
                ServerState.User me = r.requireUser();
                Tribe t = tribe(st, r);
                requireManager(t, me);
                String value = r.param("value").trim();
                String field = r.param("field");
                if ("name".equals(field)) {
                    if (value.isEmpty()) {
                        throw new StubServer.ApiError(CODE_TRIBE, "群名称不能为空");
                    }
                    t.name = value;
                    say(st, t, me.nick + "修改群名称为" + value);
                } else if ("notice".equals(field)) {
                    t.notice = value;
                    say(st, t, me.nick + "修改了群介绍");
                } else if ("type".equals(field)) {
                    t.type = r.intParam("value", t.type);
                } else {
                    throw new StubServer.ApiError(CODE_TRIBE, "不能修改" + field);
                }
                return tribeResult(users, st, t, me);
            }
        });
        s.route("im/tribe/logo", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request r) {
                ServerState.User me = r.requireUser();
                Tribe t = tribe(st, r);
                requireManager(t, me);
                StubServer.Upload logo = r.files.get("logo");
                if (logo == null) {
                    throw new StubServer.ApiError(CODE_TRIBE, "请选择群头像");
                }
                t.logo = s.fileUrl(users.storeFile(logo.data, logo.fileName));
                return tribeResult(users, st, t, me);
            }
        });
        s.route("im/tribe/nick", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request r) {
                ServerState.User me = r.requireUser();
                Tribe t = tribe(st, r);
                requireMember(t, me);
                String nick = r.param("nick").trim();
                if (nick.isEmpty()) {
                    t.nicks.remove(me.userID);
                } else {
                    t.nicks.put(me.userID, nick);
                }
                return tribeResult(users, st, t, me);
            }
        });
        s.route("im/tribe/config", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request r) {
                ServerState.User me = r.requireUser();
                Tribe t = tribe(st, r);
                requireMember(t, me);
                Set<String> set = "sticky".equals(r.param("key")) ? st.sticky : st.notDisturb;
                if (r.intParam("value", 0) == 1) {
                    set.add(key(me.userID, t.tribeId));
                } else {
                    set.remove(key(me.userID, t.tribeId));
                }
                return tribeResult(users, st, t, me);
            }
        });
        s.route("im/tribe/apply", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request r) {
                ServerState.User me = r.requireUser();
                Tribe t = tribe(st, r);
                if (t.roles.containsKey(me.userID)) {
                    throw new StubServer.ApiError(CODE_TRIBE, "你已在群中");
                }
                Request q = null;
                for (Request e : st.requests.values()) {
                    if (e.tribeId == t.tribeId && e.userId == me.userID && e.status == REQUEST_WAIT) {
                        q = e;
                    }
                }
                if (q == null) {
                    q = new Request();
                    q.id = st.nextRequestId++;
                    q.tribeId = t.tribeId;
                    q.userId = me.userID;
                    st.requests.put(q.id, q);
                }
                q.message = r.param("message").trim();
                q.time = st.now();
                return requestResult(users, st, q);
            }
        });
        s.route("im/tribe/quit", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request r) {
                ServerState.User me = r.requireUser();
                Tribe t = tribe(st, r);
                requireMember(t, me);
                if (t.ownerId == me.userID) {
                    throw new StubServer.ApiError(CODE_TRIBE, "群主不能退出群");
                }
                t.roles.remove(me.userID);
                t.nicks.remove(me.userID);
                st.sticky.remove(key(me.userID, t.tribeId));
                st.notDisturb.remove(key(me.userID, t.tribeId));
                say(st, t, me.nick + "退出了群");
                return tribeResult(users, st, t, me);
            }
        });
        s.route("im/tribe/members", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request r) {
                ServerState.User me = r.requireUser();
                Tribe t = tribe(st, r);
                requireMember(t, me);
                String key = r.param("key").trim();
                List<MemberAnswer> found = new ArrayList<>();
                for (Long uid : t.roles.keySet()) {
                    MemberAnswer m = member(users, t, uid);
                    if (key.isEmpty() || m.user.nick.contains(key) || m.tribeNick.contains(key)
                            || String.valueOf(uid).equals(key)) {
                        found.add(m);
                    }
                }
                int start = r.intParam("start", 0);
                int count = r.intParam("count", 20);
                int end = Math.min(found.size(), start + count);
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("list", found.subList(Math.min(start, end), end));
                answer.put("start", String.valueOf(end));
                answer.put("more", end < found.size() ? 1 : 0);
                return answer;
            }
        });
        s.route("im/tribe/request", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request r) {
                r.requireUser();
                return requestResult(users, st, request(st, r));
            }
        });
        s.route("im/tribe/request/handle", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request r) {
                ServerState.User me = r.requireUser();
                Request q = request(st, r);
                Tribe t = st.tribes.get(q.tribeId);
                requireManager(t, me);
                if (q.status != REQUEST_WAIT) {
                    throw new StubServer.ApiError(CODE_TRIBE, "该申请已处理");
                }
                q.time = st.now();
                if (r.intParam("agree", 0) == 1) {
                    q.status = REQUEST_AGREED;
                    t.roles.put(q.userId, ROLE_MEMBER);
                    say(st, t, users.users.get(q.userId).nick + "加入了群");
                } else {
                    q.status = REQUEST_REFUSED;
                }
                return requestResult(users, st, q);
            }
        });
        s.route("im/conversation/list", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request r) {
                ServerState.User me = r.requireUser();
                List<ConversationAnswer> list = new ArrayList<>();
                for (Tribe t : st.tribes.values()) {
                    Integer role = t.roles.get(me.userID);
                    if (role == null) {
                        continue;
                    }
                    ConversationAnswer c = new ConversationAnswer();
                    c.type = CONVERSATION_TRIBE;
                    c.targetId = t.tribeId;
                    c.title = t.name;
                    c.avatar = t.logo;
                    c.content = t.lastMessage;
                    c.time = t.lastTime;
                    c.sticky = st.sticky.contains(key(me.userID, t.tribeId)) ? 1 : 0;
                    list.add(c);
                    if (role == ROLE_MEMBER) {
                        continue;
                    }
                    for (Request q : st.requests.values()) {
                        if (q.tribeId == t.tribeId && q.status == REQUEST_WAIT) {
                            ConversationAnswer a = new ConversationAnswer();
                            a.type = CONVERSATION_REQUEST;
                            a.targetId = q.id;
                            a.title = "群系统消息";
                            a.avatar = users.users.get(q.userId).avatar;
                            a.content = users.users.get(q.userId).nick + "申请加入" + t.name;
                            a.time = q.time;
                            list.add(a);
                        }
                    }
                }
                Collections.sort(list, new Comparator<ConversationAnswer>() {
                    @Override
                    public int compare(ConversationAnswer a, ConversationAnswer b) {
                        if (a.sticky != b.sticky) {
                            return b.sticky - a.sticky;
                        }
                        return Long.compare(b.time, a.time);
                    }
                });
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("list", list);
                return answer;
            }
        });
    }

    private static String key(long userId, long tribeId) {
        return userId + ":" + tribeId;
    }

    private static void say(State st, Tribe t, String text) {
        t.lastMessage = text;
        t.lastTime = st.now();
    }

    private static Tribe tribe(State st, StubServer.Request r) {
        Tribe t = st.tribes.get(r.longParam("tribe_id", 0));
        if (t == null) {
            throw new StubServer.ApiError(CODE_TRIBE, "群不存在");
        }
        return t;
    }

    private static Request request(State st, StubServer.Request r) {
        Request q = st.requests.get(r.longParam("request_id", 0));
        if (q == null) {
            throw new StubServer.ApiError(CODE_TRIBE, "申请不存在");
        }
        return q;
    }

    private static void requireMember(Tribe t, ServerState.User me) {
        if (!t.roles.containsKey(me.userID)) {
            throw new StubServer.ApiError(CODE_TRIBE, "你不在群中");
        }
    }

    private static void requireManager(Tribe t, ServerState.User me) {
        Integer role = t.roles.get(me.userID);
        if (role == null || role == ROLE_MEMBER) {
            throw new StubServer.ApiError(CODE_TRIBE, "只有群主和管理员可以操作");
        }
    }

    private static MemberAnswer member(ServerState users, Tribe t, long uid) {
        MemberAnswer m = new MemberAnswer();
        m.user = users.users.get(uid);
        String nick = t.nicks.get(uid);
        m.tribeNick = nick == null ? m.user.nick : nick;
        m.role = t.roles.get(uid);
        return m;
    }

    private static TribeAnswer tribeAnswer(ServerState users, State st, Tribe t, ServerState.User me) {
        TribeAnswer a = new TribeAnswer();
        a.tribeId = t.tribeId;
        a.name = t.name;
        a.notice = t.notice;
        a.logo = t.logo;
        a.type = t.type;
        a.familyId = t.familyId;
        a.ownerId = t.ownerId;
        a.memberCount = t.roles.size();
        Integer role = t.roles.get(me.userID);
        a.myRole = role == null ? ROLE_NONE : role;
        a.myNick = role == null ? "" : member(users, t, me.userID).tribeNick;
        a.sticky = st.sticky.contains(key(me.userID, t.tribeId)) ? 1 : 0;
        a.notDisturb = st.notDisturb.contains(key(me.userID, t.tribeId)) ? 1 : 0;
        for (Map.Entry<Long, Integer> e : t.roles.entrySet()) {
            if (e.getValue() != ROLE_MEMBER) {
                a.managers.add(member(users, t, e.getKey()));
            }
        }
        return a;
    }

    private static Object tribeResult(ServerState users, State st, Tribe t, ServerState.User me) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("tribe", tribeAnswer(users, st, t, me));
        return answer;
    }

    private static Object requestResult(ServerState users, State st, Request q) {
        RequestAnswer a = new RequestAnswer();
        a.id = q.id;
        a.tribeId = q.tribeId;
        a.tribeName = st.tribes.get(q.tribeId).name;
        a.message = q.message;
        a.status = q.status;
        a.user = users.users.get(q.userId);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("request", a);
        return answer;
    }
}
