package com.raldelor.jiuban.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** Sign-in, sessions, avatar upload and the daily diamonds. */
public class UserApi {
    public static final int DIAMOND_REWARD = 10;
    public static final int CODE_DIAMOND_RECEIVED = 1;

    public static void register(final StubServer s) {
        final ServerState state = s.state();

        // PhoneLogin.userPhoneLogin: makes the user (or finds the phone's user) and opens a session.
        s.route("user/login/phone", r -> {
            String phone = r.param("phone");
            if (r.param("nick").isEmpty()) {
                throw new StubServer.ApiError(-1, "参数错误");
            }
            ServerState.User user = phone.isEmpty() ? null : state.userByPhone(phone);
            boolean first = user == null;
            if (first) {
                user = state.createUser(phone, r.param("nick"), r.intParam("gender", 0), r.param("birthday"), r.param("avatar"));
            }
            return login(state, user, state.newSession(user), first);
        });

        // LoginLogic.autoLogin: signs the stored session in again.
        s.route("user/login/auto", r -> login(state, r.requireUser(), r.param("_key"), false));

        s.route("user/logout", r -> {
            r.requireUser();
            state.sessions.remove(r.param("_key"));
            return null;
        });

        // UserLogic.addPhoto: stores the uploaded file and answers where it is served.
        s.route("user/photo/add", r -> {
            StubServer.Upload file = r.files.get("file");
            if (file == null || file.data.length == 0) {
                throw new StubServer.ApiError(-1, "没有文件");
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("index", r.intParam("index", 0));
            answer.put("url", s.fileUrl(state.storeFile(file.data, file.fileName)));
            return answer;
        });

        registerNotice(s);

        // UserLogic.receiveDiamond: once a day.
        s.route("user/diamond/receive", r -> {
            ServerState.User user = r.requireUser();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (today.equals(user.diamondDay)) {
                throw new StubServer.ApiError(CODE_DIAMOND_RECEIVED, "今天已经领取过了");
            }
            user.diamondDay = today;
            user.diamonds += DIAMOND_REWARD;
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("success", 1);
            answer.put("reward", DIAMOND_REWARD);
            return answer;
        });
    }

    /** NoticeLogic.queryNoticeInfo: the user's unread counts. */
    static void registerNotice(StubServer s) {
        s.route("notice/unread", r -> {
            ServerState.User user = r.requireUser();
            Map<String, Object> answer = new LinkedHashMap<>();
            for (String kind : new String[]{"gift", "cash", "playmate", "family"}) {
                Integer n = user.unread.get(kind);
                answer.put(kind, n == null ? 0 : n);
            }
            return answer;
        });
    }

    private static Object login(ServerState state, ServerState.User user, String key, boolean first) {
        if (user.banned) {
            state.sessions.remove(key);
            throw new StubServer.ApiError(ServerState.CODE_BANNED, "账号已被封禁");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("key", key);
        answer.put("user", user);
        answer.put("isfirst", first ? 1 : 0);
        answer.put("room", state.roomOf(user).title);
        answer.put("postion", user.me.postion);
        answer.put("vipswitch", user.me.vipswitch);
        return answer;
    }
}
