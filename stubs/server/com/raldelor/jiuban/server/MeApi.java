package com.raldelor.jiuban.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The me screens: profiles, follows and the relation lists, level and VIP, the setting switches,
 * income (exchange, withdraw account, withdraw, records), notices, notice settings and share rewards.
 */
public class MeApi {
    public static final int DIAMONDS_PER_YUAN = 10;
    public static final int VIP_PRICE = 100;
    public static final int SHARE_REWARD = 50;
    private static final String[] LEVEL_NAMES = {"新人", "青铜", "白银", "黄金", "铂金", "钻石"};
    private static final String[] CHANNELS = {"qq", "weixin", "weibo", "circle", "qzone"};

    /** What the me screens keep of one user (ServerState.User.me). */
    public static class Me {
        public int postion = 1;
        public int vipswitch = 1;
        public int vip;
        public String vipExpire = "";
        public int exp;
        public int charactor;
        public String signature = "";
        public String city = "";
        public String hometown = "";
        public String hobbies = "";
        public String lastOnline = "";
        public List<String> photos = new ArrayList<>();
        public List<String> models = new ArrayList<>();
        public Map<String, Integer> gifts = new LinkedHashMap<>();
        public double dayIncome;
        public double canCash;
        public double incomeBalance;
        public double allIncome;
        public int broker;
        public String account = "";
        public String codePhone;
        public String code;
        public final List<List<Record>> records = new ArrayList<>();
        public final List<Notice> notices = new ArrayList<>();
        public int notifyAll = 1;
        public Set<Long> notifyOff = new LinkedHashSet<>();
        public int[] shares = new int[CHANNELS.length];
        public boolean shareRewarded;

        public Me() {
            for (int i = 0; i < 3; i++) {
                records.add(new ArrayList<Record>());
            }
        }

        /** Withdraw records (1), earnings records (2), playmates (3), newest first. */
        public List<Record> records(int type) {
            if (type < 1 || type > 3) {
                throw new StubServer.ApiError(-1, "参数错误");
            }
            return records.get(type - 1);
        }
    }

    public static class Record {
        public String title;
        public String time;
        public double amount;

        public Record(String title, double amount) {
            this.title = title;
            this.time = now();
            this.amount = amount;
        }
    }

    public static class Notice {
        public int type;
        public String title;
        public String content;
        public String time;

        public Notice(int type, String title, String content) {
            this.type = type;
            this.title = title;
            this.content = content;
            this.time = now();
        }
    }

    public static void register(final StubServer s) {
        final ServerState state = s.state();

        s.route("user/space", r -> space(state, r.requireUser(), user(state, r.longParam("uid", 0))));

        s.route("user/level", r -> {
            ServerState.User user = r.requireUser();
            int level = Math.max(1, user.level);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("level", level);
            answer.put("name", levelName(level));
            answer.put("exp", user.me.exp);
            answer.put("nextExp", level * 100);
            return answer;
        });

        s.route("user/vip/info", r -> vipInfo(r.requireUser()));

        // Opens the asked level (above the current one) for 30 days, paid in diamonds.
        s.route("user/vip/open", r -> {
            ServerState.User user = r.requireUser();
            int vip = r.intParam("vip", 0);
            if (vip <= user.me.vip || vip > 5) {
                throw new StubServer.ApiError(-1, "参数错误");
            }
            if (user.diamonds < vip * VIP_PRICE) {
                throw new StubServer.ApiError(-2, "钻石不足");
            }
            user.diamonds -= vip * VIP_PRICE;
            user.me.vip = vip;
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DAY_OF_MONTH, 30);
            user.me.vipExpire = new SimpleDateFormat("yyyy-MM-dd").format(end.getTime());
            user.me.notices.add(0, new Notice(1, "贵族开通成功", "VIP" + vip + " 有效期至 " + user.me.vipExpire));
            return sucstatus(1);
        });

        // Hiding the VIP badge (0) takes a VIP level; showing it (1) always works.
        s.route("user/vip/switch", r -> {
            ServerState.User user = r.requireUser();
            int value = r.intParam("vipswitch", 1) == 0 ? 0 : 1;
            if (value == 0 && user.me.vip == 0) {
                return sucstatus(0);
            }
            user.me.vipswitch = value;
            return sucstatus(1);
        });

        s.route("user/location/hide", r -> {
            r.requireUser().me.postion = r.intParam("postion", 1) == 0 ? 0 : 1;
            return sucstatus(1);
        });

        s.route("user/charactor", r -> {
            int charactor = r.intParam("charactor", 0);
            if (charactor != 1 && charactor != 2) {
                throw new StubServer.ApiError(-1, "参数错误");
            }
            r.requireUser().me.charactor = charactor;
            return null;
        });

        s.route("relation/unfollow", r -> {
            state.followsOf(r.requireUser().userID).remove(r.longParam("user_id", 0));
            return null;
        });

        // 0 friends (both follow), 1 fans, 2 follows.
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
            int amount = amount(r, user.me.canCash);
            user.me.canCash -= amount;
            user.diamonds += amount * DIAMONDS_PER_YUAN;
            return income(user, amount * DIAMONDS_PER_YUAN);
        });

        // Stands in for the SMS: the code is kept with the phone it was sent to.
        s.route("income/account/code", r -> {
            ServerState.User user = r.requireUser();
            if (!r.param("phone").matches("1\\d{10}")) {
                throw new StubServer.ApiError(-3, "手机号格式错误");
            }
            user.me.codePhone = r.param("phone");
            user.me.code = String.valueOf(100000 + new Random().nextInt(900000));
            return null;
        });

        s.route("income/account/bind", r -> {
            ServerState.User user = r.requireUser();
            if (user.me.code == null || !r.param("phone").equals(user.me.codePhone) || !r.param("code").equals(user.me.code)) {
                throw new StubServer.ApiError(-4, "验证码错误");
            }
            if (!r.param("id_card").matches("\\d{17}[\\dXx]")) {
                throw new StubServer.ApiError(-5, "身份证号格式错误");
            }
            if (r.param("account").isEmpty() || r.param("name").isEmpty()) {
                throw new StubServer.ApiError(-1, "参数错误");
            }
            user.me.account = r.param("account");
            user.me.code = null;
            return income(user, 0);
        });

        s.route("income/withdraw", r -> {
            ServerState.User user = r.requireUser();
            if (user.me.account.isEmpty()) {
                throw new StubServer.ApiError(-6, "请先绑定提现账号");
            }
            int amount = amount(r, user.me.canCash);
            user.me.canCash -= amount;
            user.me.records(1).add(0, new Record("提现到 " + user.me.account, amount));
            user.me.notices.add(0, new Notice(8, "提现申请已提交", "提现 " + amount + " 元到 " + user.me.account));
            user.unread.merge("cash", 1, Integer::sum);
            return income(user, 0);
        });

        // Seeing the first page of withdraw records (1) or playmates (3) clears their unread count.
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

        // uid 0 switches all room-invite notices; another uid switches that followed user's.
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
            for (int i = 0; i < CHANNELS.length; i++) {
                if (CHANNELS[i].equals(r.param("channel"))) {
                    user.me.shares[i]++;
                    return shareInfo(user, 0);
                }
            }
            throw new StubServer.ApiError(-1, "参数错误");
        });

        s.route("share/reward", r -> {
            ServerState.User user = r.requireUser();
            if (completeRate(user) < 100) {
                throw new StubServer.ApiError(-7, "资料完成度未达到100%");
            }
            if (user.me.shareRewarded) {
                throw new StubServer.ApiError(-8, "奖励已领取");
            }
            user.me.shareRewarded = true;
            user.diamonds += SHARE_REWARD;
            return shareInfo(user, SHARE_REWARD);
        });
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static ServerState.User user(ServerState state, long uid) {
        ServerState.User user = state.users.get(uid);
        if (user == null) {
            throw new StubServer.ApiError(-1, "用户不存在");
        }
        return user;
    }

    private static Map<String, Object> sucstatus(int status) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("sucstatus", status);
        return answer;
    }

    private static String levelName(int level) {
        return LEVEL_NAMES[Math.min(LEVEL_NAMES.length, (level + 9) / 10) - 1];
    }

    private static Map<String, Object> vipInfo(ServerState.User user) {
        Map<String, Object> answer = new LinkedHashMap<>();
        int next = Math.min(5, user.me.vip + 1);
        answer.put("vip", user.me.vip);
        answer.put("expire", user.me.vipExpire);
        answer.put("nextVip", next);
        answer.put("price", next * VIP_PRICE);
        return answer;
    }

    /** The viewer's view of the user's page; a hidden VIP badge or location shows only to the user. */
    private static Map<String, Object> space(ServerState state, ServerState.User viewer, ServerState.User user) {
        boolean self = viewer == user;
        Me me = user.me;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("userID", user.userID);
        answer.put("nick", user.nick);
        answer.put("gender", user.gender);
        answer.put("age", age(user.birthday));
        answer.put("constellation", constellation(user.birthday));
        answer.put("signature", me.signature);
        answer.put("level", Math.max(1, user.level));
        answer.put("levelName", levelName(Math.max(1, user.level)));
        answer.put("vip", self || me.vipswitch == 1 ? me.vip : 0);
        int fans = 0;
        for (ServerState.User other : state.users.values()) {
            fans += state.followsOf(other.userID).contains(user.userID) ? 1 : 0;
        }
        answer.put("fans", fans);
        ServerState.Room room = state.rooms.get(user.userID);
        answer.put("roomId", room == null ? 0 : room.roomID);
        answer.put("roomTitle", room == null ? "" : room.title);
        boolean follows = state.followsOf(viewer.userID).contains(user.userID);
        answer.put("relation", follows ? (state.followsOf(user.userID).contains(viewer.userID) ? 2 : 1) : 0);
        answer.put("city", self || me.postion == 1 ? me.city : "保密");
        answer.put("hometown", me.hometown);
        answer.put("hobbies", me.hobbies);
        answer.put("lastOnline", me.lastOnline);
        answer.put("forbidden", user.banned ? 1 : 0);
        List<String> photos = new ArrayList<>();
        if (user.avatar != null && !user.avatar.isEmpty()) {
            photos.add(user.avatar);
        }
        photos.addAll(me.photos);
        answer.put("photos", photos);
        answer.put("models", me.models);
        List<Map<String, Object>> gifts = new ArrayList<>();
        for (Map.Entry<String, Integer> e : me.gifts.entrySet()) {
            Map<String, Object> gift = new LinkedHashMap<>();
            gift.put("name", e.getKey());
            gift.put("count", e.getValue());
            gifts.add(gift);
        }
        answer.put("gifts", gifts);
        return answer;
    }

    private static int age(String birthday) {
        if (birthday == null || !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
        String monthDay = new SimpleDateFormat("MM-dd").format(now.getTime());
        return monthDay.compareTo(birthday.substring(5)) < 0 ? age - 1 : age;
    }

    private static String constellation(String birthday) {
        if (birthday == null || !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return "";
        }
        int month = Integer.parseInt(birthday.substring(5, 7));
        int day = Integer.parseInt(birthday.substring(8, 10));
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return day < starts[month - 1] ? names[month - 1] : names[month % 12];
    }

    /** A whole-yuan amount above 0 and at most what can be withdrawn. */
    private static int amount(StubServer.Request r, double canCash) {
        int amount = r.intParam("amount", 0);
        if (amount <= 0) {
            throw new StubServer.ApiError(-1, "金额错误");
        }
        if (amount > canCash) {
            throw new StubServer.ApiError(-2, "可提现金额不足");
        }
        return amount;
    }

    private static Map<String, Object> income(ServerState.User user, int diamond) {
        Me me = user.me;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("dayIncome", me.dayIncome);
        info.put("canCash", me.canCash);
        info.put("incomeBalance", me.incomeBalance);
        info.put("allIncome", me.allIncome);
        info.put("broker", me.broker);
        info.put("account", me.account);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("info", info);
        answer.put("diamond", diamond);
        return answer;
    }

    private static Map<String, Object> notifySetting(ServerState state, ServerState.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (long uid : state.followsOf(user.userID)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userID", uid);
            row.put("nick", state.users.get(uid).nick);
            row.put("notify", user.me.notifyOff.contains(uid) ? 0 : 1);
            list.add(row);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("all", user.me.notifyAll);
        answer.put("list", list);
        return answer;
    }

    /** Share of the profile's fields that are filled, in percent. */
    private static int completeRate(ServerState.User user) {
        String[] fields = {user.nick, user.avatar, user.birthday, user.me.signature, user.me.city,
                user.me.hometown, user.me.hobbies};
        int filled = 0;
        for (String field : fields) {
            filled += field == null || field.isEmpty() ? 0 : 1;
        }
        return filled * 100 / fields.length;
    }

    private static Map<String, Object> shareInfo(ServerState.User user, int reward) {
        Map<String, Object> answer = new LinkedHashMap<>();
        for (int i = 0; i < CHANNELS.length; i++) {
            answer.put(CHANNELS[i], user.me.shares[i]);
        }
        answer.put("completeRate", completeRate(user));
        answer.put("tip", "资料完成度达到 <b>100%</b> 可领取 " + SHARE_REWARD + " 钻石");
        answer.put("reward", reward);
        return answer;
    }

    /** The rows from the "start" offset: {"list":[...],"more":0|1,"start":next offset}. */
    private static Map<String, Object> page(List<?> rows, StubServer.Request r) {
        int start = Math.min(rows.size(), Math.max(0, r.intParam("start", 0)));
        int end = Math.min(rows.size(), start + r.intParam("count", 20));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", new ArrayList<>(rows.subList(start, end)));
        page.put("more", end < rows.size() ? 1 : 0);
        page.put("start", String.valueOf(end));
        return page;
    }
}
