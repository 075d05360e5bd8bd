package com.raldelor.jiuban.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The catalogues of catalog.json (gifts, gift counts, bags, bag counts, room tags, emotions,
 * games, constants), the user's games and the update check.
 */
public class CatalogApi {
    public static final int GAME_BOB = 1;

    public static void register(final StubServer s) {
        final ServerState state = s.state();
        list(s, "gift/list", "gifts");
        list(s, "gift/count/list", "giftCounts");
        list(s, "bag/list", "bags");
        list(s, "bag/count/list", "bagCounts");
        list(s, "room/tag/list", "roomTags");
        list(s, "emotion/list", "emotions");
        list(s, "game/list", "games");

        s.route("constant/all", r -> {
            JsonObject answer = new JsonObject();
            answer.add("constants", state.catalog("constants"));
            return answer;
        });

        // The games the signed-in user bound.
        s.route("game/bind/info", r -> {
            ServerState.User user = r.requireUser();
            JsonArray list = new JsonArray();
            for (JsonElement game : state.catalog("games").getAsJsonArray()) {
                if (user.games.contains(game.getAsJsonObject().get("id").getAsInt())) {
                    list.add(game);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });

        // The users who bound the ball-battle game.
        s.route("game/bob/users", r -> {
            r.requireUser();
            List<ServerState.User> list = new ArrayList<>();
            for (ServerState.User user : state.users.values()) {
                if (user.games.contains(GAME_BOB)) {
                    list.add(user);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", list);
            return answer;
        });

        // A newer version than version_code: update 1; force 1 when version_code is below the minimum.
        s.route("version/check", r -> {
            JsonObject latest = state.catalog("version").getAsJsonObject();
            int code = r.intParam("version_code", 0);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("update", code < latest.get("versionCode").getAsInt() ? 1 : 0);
            answer.put("force", code < latest.get("minVersionCode").getAsInt() ? 1 : 0);
            answer.put("version", latest.get("version").getAsString());
            answer.put("description", latest.get("description").getAsString());
            answer.put("date", latest.get("date").getAsString());
            return answer;
        });
    }

    /** Answers {"list": the named catalogue}. */
    private static void list(StubServer s, String path, final String catalog) {
        final ServerState state = s.state();
        s.route(path, r -> {
            JsonObject answer = new JsonObject();
            answer.add("list", state.catalog(catalog));
            return answer;
        });
    }
}
