package com.raldelor.jiuban.server;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

/** Sign-in, sessions, avatar upload, daily diamonds, unread counts. */
public class UserApi {
    public static final int DIAMOND_REWARD = 10;

    public static void register(final StubServer s) {
        final ServerState state = s.state();
        s.route("user/login/phone", r -> {
            if (r.param("nick").isEmpty()) {
                throw new StubServer.ApiError(-1, "参数错误");
            }
            ServerState.User user = r.param("phone").isEmpty() ? null : state.userByPhone(r.param("phone"));
            boolean first = user == null;
            if (first) {
                user = state.createUser(r.param("phone"), r.param("nick"), r.intParam("gender", 0), r.param("birthday"), r.param("avatar"));
            }
            return login(state, user, state.newSession(user), first);
        });
        s.route("user/login/auto", r -> login(state, r.requireUser(), r.param("_key"), false));
        s.route("user/logout", r -> {
            r.requireUser().me.lastOnline = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
            state.sessions.remove(r.param("_key"));
            return null;
        });
        s.route("user/photo/add", r -> {
            StubServer.Upload file = r.files.get("file");
            if (file == null || file.data.length == 0) {
                throw new StubServer.ApiError(-1, "没有文件");
            }
            return map("index", r.intParam("index", 0), "url", s.fileUrl(state.storeFile(file.data, file.fileName)));
        });
        s.route("user/diamond/receive", r -> {
            ServerState.User user = r.requireUser();
            String today = LocalDate.now().toString();
            if (today.equals(user.diamondDay)) {
                throw new StubServer.ApiError(1, "今天已经领取过了");
            }
            user.diamondDay = today;
            user.diamonds += DIAMOND_REWARD;
            return map("success", 1, "reward", DIAMOND_REWARD);
        });
        s.route("notice/unread", r -> {
            Map<String, Integer> unread = r.requireUser().unread;
            Map<String, Object> answer = new LinkedHashMap<>();
            for (String kind : new String[]{"gift", "cash", "playmate", "family"}) {
                answer.put(kind, unread.containsKey(kind) ? unread.get(kind) : 0);
            }
            return answer;
        });
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Object login(ServerState state, ServerState.User user, String key, boolean first) {
        if (user.banned) {
            state.sessions.remove(key);
            throw new StubServer.ApiError(ServerState.CODE_BANNED, "账号已被封禁");
        }
        return map("key", key, "user", user, "isfirst", first ? 1 : 0, "room", state.roomOf(user).title,
                "postion", user.me.postion, "vipswitch", user.me.vipswitch);
    }
}
