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
        s.route("version/check", r -> {
            JsonObject latest = state.catalog("version").getAsJsonObject().deepCopy();
            int code = r.intParam("version_code", 0);
            latest.addProperty("update", code < latest.get("versionCode").getAsInt() ? 1 : 0);
            latest.addProperty("force", code < latest.get("minVersionCode").getAsInt() ? 1 : 0);
            return latest;
        });
    }
}
