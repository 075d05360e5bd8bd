package com.raldelor.jiuban.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The wallet and gifts: each user's diamonds (ServerState.User.diamonds) and gold, the backpack,
 * sending gifts, bags and backpack gifts (diamonds or backpack counts move from the sender, gold
 * to the receiver and room contribution to the sender), the records of both sides, diamond
 * packages and charge orders.
 */
public class GiftApi {
    public static final int CODE_DIAMOND_NOT_ENOUGH = 201;
    public static final int CODE_BACKPACK_NOT_ENOUGH = 202;
    public static final int CODE_BAD_GIFT = 203;

    /** One sent gift, as both MyGiftList entries read it. */
    private static class Record {
        long from;
        long to;
        String giftName;
        int count;
    }

    public static void register(final StubServer s) {
        final ServerState state = s.state();
        final Map<Long, Long> gold = new HashMap<>();
        final Map<Long, Map<Long, Integer>> backpacks = new HashMap<>();
        final List<Record> records = new ArrayList<>();

        s.route("account/info", r -> {
            ServerState.User user = r.requireUser();
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("diamond", user.diamonds);
            answer.put("gold", gold.containsKey(user.userID) ? gold.get(user.userID) : 0L);
            return answer;
        });

        s.route("account/product/list", r -> {
            r.requireUser();
            JsonObject answer = new JsonObject();
            answer.add("list", state.catalog("products"));
            return answer;
        });

        // AccountLogic.charge: opens an order for the product; the diamonds come only once it is paid.
        s.route("account/charge", r -> {
            ServerState.User user = r.requireUser();
            JsonObject product = find(state, "products", "id", r.longParam("product_id", 0));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("orderId", user.userID + "-" + System.nanoTime());
            answer.put("orderInfo", "product=" + product.get("id") + "&total=" + product.get("price")
                    + "&pay_type=" + r.intParam("pay_type", 0));
            return answer;
        });

        s.route("gift/send", r -> {
            JsonObject gift = find(state, "gifts", "giftID", r.longParam("gift_id", 0));
            spendDiamonds(state, r, gift.get("price").getAsInt());
            return give(state, r, gift, gold, records);
        });

        s.route("bag/send", r -> {
            JsonObject bag = find(state, "bags", "bagId", r.longParam("bag_id", 0));
            spendDiamonds(state, r, bag.get("price").getAsInt());
            return give(state, r, bag, gold, records);
        });

        s.route("gift/backpack/list", r -> {
            Map<Long, Integer> backpack = backpackOf(state, r.requireUser(), backpacks);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Long, Integer> e : backpack.entrySet()) {
                JsonObject gift = find(state, "gifts", "giftID", e.getKey());
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("giftId", e.getKey());
                item.put("name", gift.get("name").getAsString());
                item.put("icon", gift.get("icon").getAsString());
                item.put("count", e.getValue());
                list.add(item);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", list);
            return answer;
        });

        s.route("gift/backpack/send", r -> {
            Map<Long, Integer> backpack = backpackOf(state, r.requireUser(), backpacks);
            long giftId = r.longParam("gift_id", 0);
            JsonObject gift = find(state, "gifts", "giftID", giftId);
            int count = count(r);
            Integer held = backpack.get(giftId);
            if (held == null || held < count) {
                throw new StubServer.ApiError(CODE_BACKPACK_NOT_ENOUGH, "背包礼物不足");
            }
            receiver(state, r);
            if (held == count) {
                backpack.remove(giftId);
            } else {
                backpack.put(giftId, held - count);
            }
            return give(state, r, gift, gold, records);
        });

        s.route("gift/receive/list", r -> myGifts(state, r.requireUser().userID, records, true));
        s.route("gift/send/list", r -> myGifts(state, r.requireUser().userID, records, false));
    }

    private static JsonObject find(ServerState state, String catalog, String idKey, long id) {
        for (JsonElement e : state.catalog(catalog).getAsJsonArray()) {
            if (e.getAsJsonObject().get(idKey).getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.ApiError(CODE_BAD_GIFT, "礼物不存在");
    }

    private static int count(StubServer.Request r) {
        int count = r.intParam("count", 0);
        if (count <= 0) {
            throw new StubServer.ApiError(-1, "数量错误");
        }
        return count;
    }

    private static ServerState.User receiver(ServerState state, StubServer.Request r) {
        ServerState.User to = state.users.get(r.longParam("user_id", 0));
        if (to == null || to.userID == r.requireUser().userID) {
            throw new StubServer.ApiError(-1, "赠送对象不存在");
        }
        return to;
    }

    /** Takes price x count diamonds from the sender, or refuses when the sender has too few. */
    private static void spendDiamonds(ServerState state, StubServer.Request r, int price) {
        ServerState.User user = r.requireUser();
        receiver(state, r);
        int cost = price * count(r);
        if (user.diamonds < cost) {
            throw new StubServer.ApiError(CODE_DIAMOND_NOT_ENOUGH, "钻石不足");
        }
        user.diamonds -= cost;
    }

    /**
     * The receiver earns the item's price x count in gold, which also counts for the sender in the
     * room's contribution rank when sent in a room; both sides get a record.
     */
    private static Object give(ServerState state, StubServer.Request r, JsonObject item, Map<Long, Long> gold,
                               List<Record> records) {
        ServerState.User to = receiver(state, r);
        int count = count(r);
        long earned = item.get("price").getAsLong() * count;
        gold.put(to.userID, (gold.containsKey(to.userID) ? gold.get(to.userID) : 0L) + earned);
        if (r.longParam("room_id", 0) > 0) {
            state.roomApi.contribute(r.longParam("room_id", 0), r.user.userID, earned);
        }
        Record record = new Record();
        record.from = r.user.userID;
        record.to = to.userID;
        record.giftName = item.get("name").getAsString();
        record.count = count;
        records.add(0, record);
        state.addGift(record.from, record.to, earned);
        return null;
    }

    /** A user's backpack, first filled from the catalogue's "backpack" (gift id and count). */
    private static Map<Long, Integer> backpackOf(ServerState state, ServerState.User user,
                                                 Map<Long, Map<Long, Integer>> backpacks) {
        Map<Long, Integer> backpack = backpacks.get(user.userID);
        if (backpack == null) {
            backpack = new LinkedHashMap<>();
            for (JsonElement e : state.catalog("backpack").getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                backpack.put(o.get("giftID").getAsLong(), o.get("count").getAsInt());
            }
            backpacks.put(user.userID, backpack);
        }
        return backpack;
    }

    private static Object myGifts(ServerState state, long userId, List<Record> records, boolean received) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Record record : records) {
            if ((received ? record.to : record.from) != userId) {
                continue;
            }
            ServerState.User other = state.users.get(received ? record.from : record.to);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("nick", other.nick);
            item.put("giftName", record.giftName);
            item.put("count", record.count);
            list.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        return answer;
    }
}
