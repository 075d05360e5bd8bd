package com.raldelor.jiuban.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** The me screens: profile, relation lists, level, VIP, switches, income, notices, notice settings, share rewards. */
public class MeApi {
    static final String[] CHANNELS = {"qq", "weixin", "weibo", "circle", "qzone"};

    public static class Me {
        public int postion = 1, vipswitch = 1, vip, exp, charactor, broker, notifyAll = 1;
        public String vipExpire = "", signature = "", city = "", hometown = "", hobbies = "", lastOnline = "", account = "";
        public String codePhone, code;
        public double dayIncome, canCash, incomeBalance, allIncome;
        public List<String> photos = new ArrayList<>(), models = new ArrayList<>();
        public Map<String, Integer> gifts = new LinkedHashMap<>();
        public List<List<Record>> records = new ArrayList<>();
        public List<Record> notices = new ArrayList<>();
        public Set<Long> notifyOff = new HashSet<>();
        public int[] shares = new int[CHANNELS.length];
        public boolean shareRewarded;

        public Me() {
            for (int i = 0; i < 3; i++) {
                records.add(new ArrayList<Record>());
            }
        }

        public List<Record> records(int type) {
            check(type >= 1 && type <= 3, -1, "参数错误");
            return records.get(type - 1);
        }
    }

    public static class Record {
        public String title, content, time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        public double amount;
        public int type;

        public Record(String title, double amount) {
            this.title = title;
            this.amount = amount;
        }
    }

    public static void register(final StubServer s) {
        final ServerState state = s.state();
        s.route("user/space", r -> space(state, r.requireUser(), user(state, r.longParam("uid", 0))));
        s.route("user/level", r -> {
            ServerState.User user = r.requireUser();
            int level = Math.max(1, user.level);
            return map("level", level, "name", levelName(level), "exp", user.me.exp, "nextExp", level * 100);
        });
        s.route("user/vip/info", r -> {
            Me me = r.requireUser().me;
            int next = Math.min(5, me.vip + 1);
            return map("vip", me.vip, "expire", me.vipExpire, "nextVip", next, "price", next * 100);
        });
        s.route("user/vip/open", r -> {
            ServerState.User user = r.requireUser();
            int vip = r.intParam("vip", 0);
            check(vip > user.me.vip && vip <= 5, -1, "参数错误");
            check(user.diamonds >= vip * 100, -2, "钻石不足");
            user.diamonds -= vip * 100;
            user.me.vip = vip;
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DAY_OF_MONTH, 30);
            user.me.vipExpire = new SimpleDateFormat("yyyy-MM-dd").format(end.getTime());
            return map("sucstatus", 1);
        });
        s.route("user/vip/switch", r -> {
            Me me = r.requireUser().me;
            int value = r.intParam("vipswitch", 1) == 0 ? 0 : 1;
            if (value == 0 && me.vip == 0) {
                return map("sucstatus", 0);
            }
            me.vipswitch = value;
            return map("sucstatus", 1);
        });
        s.route("user/location/hide", r -> {
            r.requireUser().me.postion = r.intParam("postion", 1) == 0 ? 0 : 1;
            return map("sucstatus", 1);
        });
        s.route("user/charactor", r -> {
            int charactor = r.intParam("charactor", 0);
            check(charactor == 1 || charactor == 2, -1, "参数错误");
            r.requireUser().me.charactor = charactor;
            return null;
        });

        s.route("relation/unfollow", r -> {
            state.followsOf(r.requireUser().userID).remove(r.longParam("user_id", 0));
            return null;
        });
        s.route("relation/list", r -> {
            ServerState.User user = r.requireUser();
            int type = r.intParam("type", 0);
            List<ServerState.User> list = new ArrayList<>();
            for (ServerState.User other : state.users.values()) {
                boolean follows = state.followsOf(user.userID).contains(other.userID);
                boolean fan = state.followsOf(other.userID).contains(user.userID);
                if (type == 0 ? follows && fan : type == 1 ? fan : follows) {
                    list.add(other);
                }
            }
            return page(list, r);
        });

        s.route("income/info", r -> income(r.requireUser(), 0));
        s.route("income/exchange", r -> {
            ServerState.User user = r.requireUser();
            int amount = amount(r, user.me);
            user.diamonds += amount * 10;
            return income(user, amount * 10);
        });
        s.route("income/account/code", r -> {
            Me me = r.requireUser().me;
            check(r.param("phone").matches("1\\d{10}"), -3, "手机号格式错误");
            me.codePhone = r.param("phone");
            me.code = String.valueOf(100000 + new Random().nextInt(900000));
            return null;
        });
        s.route("income/account/bind", r -> {
            ServerState.User user = r.requireUser();
            check(user.me.code != null && r.param("phone").equals(user.me.codePhone) && r.param("code").equals(user.me.code), -4, "验证码错误");
            check(r.param("id_card").matches("\\d{17}[\\dXx]"), -5, "身份证号格式错误");
            check(!r.param("account").isEmpty() && !r.param("name").isEmpty(), -1, "参数错误");
            user.me.account = r.param("account");
            user.me.code = null;
            return income(user, 0);
        });
        s.route("income/withdraw", r -> {
            ServerState.User user = r.requireUser();
            check(!user.me.account.isEmpty(), -6, "请先绑定提现账号");
            int amount = amount(r, user.me);
            user.me.records(1).add(0, new Record("提现到 " + user.me.account, amount));
            notice(user, 8, "提现申请已提交", "提现 " + amount + " 元到 " + user.me.account);
            user.unread.merge("cash", 1, Integer::sum);
            return income(user, 0);
        });
        s.route("income/records", r -> {
            ServerState.User user = r.requireUser();
            int type = r.intParam("type", 0);
            if (r.intParam("start", 0) == 0) {
                user.unread.remove(type == 1 ? "cash" : type == 3 ? "playmate" : "");
            }
            return page(user.me.records(type), r);
        });

        s.route("notice/list", r -> page(r.requireUser().me.notices, r));
        s.route("notify/setting", r -> notifySetting(state, r.requireUser()));
        s.route("notify/set", r -> {
            ServerState.User user = r.requireUser();
            long uid = r.longParam("uid", 0);
            boolean on = r.intParam("notify", 1) == 1;
            if (uid == 0) {
                user.me.notifyAll = on ? 1 : 0;
            } else if (on) {
                user.me.notifyOff.remove(uid);
            } else {
                user.me.notifyOff.add(uid);
            }
            return notifySetting(state, user);
        });

        s.route("share/info", r -> shareInfo(r.requireUser(), 0));
        s.route("share/report", r -> {
            ServerState.User user = r.requireUser();
            int channel = java.util.Arrays.asList(CHANNELS).indexOf(r.param("channel"));
            check(channel >= 0, -1, "参数错误");
            user.me.shares[channel]++;
            return shareInfo(user, 0);
        });
        s.route("share/reward", r -> {
            ServerState.User user = r.requireUser();
            check(completeRate(user) == 100, -7, "资料完成度未达到100%");
            check(!user.me.shareRewarded, -8, "奖励已领取");
            user.me.shareRewarded = true;
            user.diamonds += 50;
            return shareInfo(user, 50);
        });
    }

    private static void check(boolean ok, int code, String msg) {
        if (!ok) {
            throw new StubServer.ApiError(code, msg);
        }
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static void notice(ServerState.User user, int type, String title, String content) {
        Record notice = new Record(title, 0);
        notice.type = type;
        notice.content = content;
        user.me.notices.add(0, notice);
    }

    static void receive(ServerState state, ServerState.User from, ServerState.User to, String name, int count, long value) {
        double yuan = (double) value / state.catalog("constants").getAsJsonObject().get("diamondPerYuan").getAsInt();
        to.me.gifts.merge(name, count, Integer::sum);
        to.me.dayIncome += yuan;
        to.me.canCash += yuan;
        to.me.allIncome += yuan;
        to.me.records(2).add(0, new Record(from.nick + " 送的" + name + " x" + count, yuan));
        notice(to, 5, "收到礼物", from.nick + " 送你" + name + " x" + count);
        to.unread.merge("gift", 1, Integer::sum);
    }

    private static ServerState.User user(ServerState state, long uid) {
        check(state.users.containsKey(uid), -1, "用户不存在");
        return state.users.get(uid);
    }

    private static String levelName(int level) {
        return new String[]{"新人", "青铜", "白银", "黄金", "铂金", "钻石"}[Math.min(6, (level + 9) / 10) - 1];
    }

    private static Map<String, Object> space(ServerState state, ServerState.User viewer, ServerState.User user) {
        boolean self = viewer == user;
        Me me = user.me;
        int fans = 0;
        for (ServerState.User other : state.users.values()) {
            fans += state.followsOf(other.userID).contains(user.userID) ? 1 : 0;
        }
        ServerState.Room room = state.rooms.get(user.userID);
        int relation = !state.followsOf(viewer.userID).contains(user.userID) ? 0 : state.followsOf(user.userID).contains(viewer.userID) ? 2 : 1;
        List<String> photos = new ArrayList<>();
        if (user.avatar != null && !user.avatar.isEmpty()) {
            photos.add(user.avatar);
        }
        photos.addAll(me.photos);
        List<Map<String, Object>> gifts = new ArrayList<>();
        for (Map.Entry<String, Integer> e : me.gifts.entrySet()) {
            gifts.add(map("name", e.getKey(), "count", e.getValue()));
        }
        String birthday = user.birthday != null && user.birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}") ? user.birthday.replaceAll("-(\\d)\\b", "-0$1") : "2000-01-01";
        int month = Integer.parseInt(birthday.substring(5, 7)), day = Integer.parseInt(birthday.substring(8));
        String[] stars = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int age = Integer.parseInt(today.substring(0, 4)) - Integer.parseInt(birthday.substring(0, 4))
                - (today.substring(5).compareTo(birthday.substring(5)) < 0 ? 1 : 0);
        return map("userID", user.userID, "nick", user.nick, "gender", user.gender, "age", age,
                "constellation", day < starts[month - 1] ? stars[month - 1] : stars[month % 12], "signature", me.signature,
                "level", Math.max(1, user.level), "levelName", levelName(Math.max(1, user.level)),
                "vip", self || me.vipswitch == 1 ? me.vip : 0, "fans", fans, "roomId", room == null ? 0 : room.roomID,
                "roomTitle", room == null ? "" : room.title, "relation", relation,
                "city", self || me.postion == 1 ? me.city : "保密", "hometown", me.hometown, "hobbies", me.hobbies,
                "lastOnline", state.sessions.containsValue(user.userID) ? "在线" : me.lastOnline, "forbidden", user.banned ? 1 : 0, "photos", photos, "models", me.models, "gifts", gifts);
    }

    private static int amount(StubServer.Request r, Me me) {
        int amount = r.intParam("amount", 0);
        check(amount > 0, -1, "金额错误");
        check(amount <= me.canCash, -2, "可提现金额不足");
        me.canCash -= amount;
        return amount;
    }

    private static Map<String, Object> income(ServerState.User user, int diamond) {
        Me me = user.me;
        return map("info", map("dayIncome", me.dayIncome, "canCash", me.canCash, "incomeBalance", me.incomeBalance,
                "allIncome", me.allIncome, "broker", me.broker, "account", me.account), "diamond", diamond);
    }

    private static Map<String, Object> notifySetting(ServerState state, ServerState.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (long uid : state.followsOf(user.userID)) {
            list.add(map("userID", uid, "nick", state.users.get(uid).nick, "notify", user.me.notifyOff.contains(uid) ? 0 : 1));
        }
        return map("all", user.me.notifyAll, "list", list);
    }

    private static int completeRate(ServerState.User user) {
        String[] fields = {user.nick, user.avatar, user.birthday, user.me.signature, user.me.city, user.me.hometown, user.me.hobbies};
        int filled = 0;
        for (String field : fields) {
            filled += field == null || field.isEmpty() ? 0 : 1;
        }
        return filled * 100 / fields.length;
    }

    private static Map<String, Object> shareInfo(ServerState.User user, int reward) {
        Map<String, Object> answer = map("completeRate", completeRate(user), "reward", reward,
                "tip", "资料完成度达到 <b>100%</b> 可领取 50 钻石");
        for (int i = 0; i < CHANNELS.length; i++) {
            answer.put(CHANNELS[i], user.me.shares[i]);
        }
        return answer;
    }

    private static Map<String, Object> page(List<?> rows, StubServer.Request r) {
        int start = Math.min(rows.size(), Math.max(0, r.intParam("start", 0)));
        int end = Math.min(rows.size(), start + r.intParam("count", 20));
        return map("list", new ArrayList<>(rows.subList(start, end)), "more", end < rows.size() ? 1 : 0, "start", String.valueOf(end));
    }
}
