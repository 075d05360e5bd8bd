package com.raldelor.jiuban.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The catalogues of catalog.json: gifts, gift counts, bags, bag counts, room tags, emotions, constants. */
public class CatalogApi {

    public static void register(final StubServer s) {
        final ServerState state = s.state();
        list(s, "gift/list", "gifts");
        list(s, "gift/count/list", "giftCounts");
        list(s, "bag/list", "bags");
        list(s, "bag/count/list", "bagCounts");
        list(s, "room/tag/list", "roomTags");
        list(s, "emotion/list", "emotions");
        list(s, "game/list", "games");
        s.route("constant/all", r -> state.catalog("constants"));
    }

    /** Answers {"list": the named catalogue}. */
    private static void list(StubServer s, String path, final String catalog) {
        final ServerState state = s.state();
        s.route(path, r -> {
            JsonElement list = state.catalog(catalog);
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });
    }
}
