/*
 * Registers routes where the plain list routes return a catalogue section as stored, while the
 * per-user routes filter or mark deep copies of entries by the user's bound games, share channels
 * and wanted skins. The version check compares version_code with versionCode and minVersionCode,
 * so with 20 and 15 a client at 16 gets update 1 and force 0.
 */
package com.raldelor.jiuban.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The catalogues of catalog.json, the user's games and the update check. */
public class CatalogApi {
    public static final int GAME_BOB = 1;

    public static void register(final StubServer s) {
        final ServerState state = s.state();
        String[][] lists = {{"gift/list", "gifts"}, {"gift/count/list", "giftCounts"}, {"bag/list", "bags"},
                {"bag/count/list", "bagCounts"}, {"room/tag/list", "roomTags"}, {"emotion/list", "emotions"}, {"game/list", "games"}};
        for (final String[] list : lists) {
            s.route(list[0], r -> UserApi.map("list", state.catalog(list[1])));
        }
        s.route("constant/all", r -> UserApi.map("constants", state.catalog("constants")));
        s.route("game/bind/info", r -> {
            ServerState.User user = r.requireUser();
            JsonArray bound = new JsonArray();
            for (JsonElement game : state.catalog("games").getAsJsonArray()) {
                if (user.games.contains(game.getAsJsonObject().get("id").getAsInt())) {
                    bound.add(game);
                }
            }
            return UserApi.map("list", bound);
        });
        s.route("game/bob/users", r -> {
            r.requireUser();
            List<ServerState.User> list = new ArrayList<>();
            for (ServerState.User user : state.users.values()) {
                if (user.games.contains(GAME_BOB)) {
                    list.add(user);
                }
            }
            return UserApi.map("list", list);
        });
        s.route("game/giftpack/list", r -> giftPacks(state, r.requireUser(), r.param("zone")));
        s.route("game/giftpack/share", r -> {
            ServerState.User user = r.requireUser();
            user.giftShares.add(r.param("channel"));
            return giftPacks(state, user, r.param("zone"));
        });
        s.route("game/skin/list", r -> skins(state, r.requireUser()));
        s.route("game/skin/want", r -> {
            ServerState.User user = r.requireUser();
            user.skins.clear();
            for (String id : r.param("ids").split(",")) {
                if (!id.isEmpty()) {
                    user.skins.add(Long.parseLong(id));
                }
            }
            return skins(state, user);
        });
        s.route("gamespace/version", r -> state.gameSpace == null ? UserApi.map("versionCode", 0) : state.gameSpace);
        s.route("version/check", r -> {
            JsonObject latest = state.catalog("version").getAsJsonObject().deepCopy();
            int code = r.intParam("version_code", 0);
            latest.addProperty("update", code < latest.get("versionCode").getAsInt() ? 1 : 0);
            latest.addProperty("force", code < latest.get("minVersionCode").getAsInt() ? 1 : 0);
            return latest;
        });
    }

    // a zone's packs; the share packs stay locked until the user shares on any channel
    private static Object giftPacks(ServerState state, ServerState.User user, String zone) {
        JsonArray center = new JsonArray();
        JsonArray list = new JsonArray();
        for (JsonElement e : state.catalog("giftPacks").getAsJsonArray()) {
            JsonObject pack = e.getAsJsonObject().deepCopy();
            if (zone.equals(pack.get("zone").getAsString())) {
                boolean share = pack.get("share").getAsInt() == 1;
                pack.addProperty("locked", share && user.giftShares.isEmpty() ? 1 : 0);
                (share ? list : center).add(pack);
            }
        }
        return UserApi.map("center", center, "list", list, "qqShared", user.giftShares.contains("qq") ? 1 : 0,
                "wxShared", user.giftShares.contains("wx") ? 1 : 0);
    }

    private static Object skins(ServerState state, ServerState.User user) {
        JsonArray list = new JsonArray();
        for (JsonElement e : state.catalog("skins").getAsJsonArray()) {
            JsonObject skin = e.getAsJsonObject().deepCopy();
            skin.addProperty("wanted", user.skins.contains(skin.get("id").getAsLong()));
            list.add(skin);
        }
        return UserApi.map("list", list);
    }
}
