package com.raldelor.jiuban.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Wallets (User.diamonds, gold), backpacks, sending gifts/bags/backpack gifts, my gift records and products. */
public class GiftApi {
    public static final int CODE_DIAMOND_NOT_ENOUGH = 201;
    public static final int CODE_BACKPACK_NOT_ENOUGH = 202;

    public static void register(final StubServer s) {
        final ServerState state = s.state();
        final Map<Long, Long> gold = new HashMap<>();
        final Map<Long, Map<Long, Integer>> backpacks = new HashMap<>();
        final List<Object[]> records = new ArrayList<>();

        s.route("account/info", r -> map("diamond", r.requireUser().diamonds, "gold", get(gold, r.user.userID)));
        s.route("account/product/list", r -> map("list", state.catalog("products")));

        s.route("gift/send", r -> give(state, r, find(state, "gifts", "giftID", r.longParam("gift_id", 0)), gold, records, null));
        s.route("bag/send", r -> give(state, r, find(state, "bags", "bagId", r.longParam("bag_id", 0)), gold, records, null));
        s.route("gift/backpack/send", r -> give(state, r, find(state, "gifts", "giftID", r.longParam("gift_id", 0)), gold, records,
                backpackOf(state, r.requireUser(), backpacks)));
        s.route("gift/backpack/list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Long, Integer> e : backpackOf(state, r.requireUser(), backpacks).entrySet()) {
                JsonObject gift = find(state, "gifts", "giftID", e.getKey());
                list.add(map("giftId", e.getKey(), "name", gift.get("name").getAsString(),
                        "icon", gift.get("icon").getAsString(), "count", e.getValue()));
            }
            return map("list", list);
        });

        s.route("gift/receive/list", r -> myGifts(state, r.requireUser().userID, records, 1, 0));
        s.route("gift/send/list", r -> myGifts(state, r.requireUser().userID, records, 0, 1));
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    private static long get(Map<Long, Long> gold, long userId) {
        return gold.containsKey(userId) ? gold.get(userId) : 0L;
    }

    private static JsonObject find(ServerState state, String catalog, String idKey, long id) {
        for (JsonElement e : state.catalog(catalog).getAsJsonArray()) {
            if (e.getAsJsonObject().get(idKey).getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.ApiError(-1, "礼物不存在");
    }

    private static Object give(ServerState state, StubServer.Request r, JsonObject item, Map<Long, Long> gold,
                               List<Object[]> records, Map<Long, Integer> backpack) {
        ServerState.User from = r.requireUser();
        ServerState.User to = state.users.get(r.longParam("user_id", 0));
        int count = r.intParam("count", 0);
        if (to == null || to == from || count <= 0) {
            throw new StubServer.ApiError(-1, "参数错误");
        }
        long value = item.get("price").getAsLong() * count;
        if (backpack != null) {
            long id = item.get("giftID").getAsLong();
            int held = backpack.containsKey(id) ? backpack.get(id) : 0;
            if (held < count) {
                throw new StubServer.ApiError(CODE_BACKPACK_NOT_ENOUGH, "背包礼物不足");
            }
            backpack.put(id, held - count);
            backpack.values().remove(0);
        } else if (from.diamonds < value) {
            throw new StubServer.ApiError(CODE_DIAMOND_NOT_ENOUGH, "钻石不足");
        } else {
            from.diamonds -= value;
        }
        gold.put(to.userID, get(gold, to.userID) + value);
        state.addGift(from.userID, to.userID, value);
        MeApi.receive(state, from, to, item.get("name").getAsString(), count, value);
        if (r.longParam("room_id", 0) > 0) {
            state.roomApi.contribute(r.longParam("room_id", 0), from.userID, value);
            state.roomApi.socket.pushGift(r.longParam("room_id", 0), from, to, item.get("name").getAsString(), count);
        }
        records.add(0, new Object[]{from.userID, to.userID, item.get("name").getAsString(), count});
        return null;
    }

    private static Map<Long, Integer> backpackOf(ServerState state, ServerState.User user, Map<Long, Map<Long, Integer>> backpacks) {
        Map<Long, Integer> backpack = backpacks.get(user.userID);
        if (backpack == null) {
            backpack = new LinkedHashMap<>();
            for (JsonElement e : state.catalog("backpack").getAsJsonArray()) {
                backpack.put(e.getAsJsonObject().get("giftID").getAsLong(), e.getAsJsonObject().get("count").getAsInt());
            }
            backpacks.put(user.userID, backpack);
        }
        return backpack;
    }

    private static Object myGifts(ServerState state, long userId, List<Object[]> records, int mine, int other) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] record : records) {
            if ((long) record[mine] == userId) {
                list.add(map("nick", state.users.get((long) record[other]).nick, "giftName", record[2], "count", record[3]));
            }
        }
        return map("list", list);
    }
}
