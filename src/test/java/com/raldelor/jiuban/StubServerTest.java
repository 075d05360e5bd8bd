package com.raldelor.jiuban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldelor.jiuban.server.StubServer;

import org.junit.Test;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The nearby list's rules: nearest first, rooms already shown left out, more until the last page. */
public class StubServerTest {

    private static JsonObject post(StubServer server, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void nearbyPages() throws Exception {
        StubServer server = new StubServer();
        server.start();
        String key = post(server, "user/login/phone", "nick=a").get("key").getAsString();
        String near = "_key=" + key + "&lat=23129000&lng=113264000&count=4";
        JsonObject first = post(server, "room/list/v2", near + "&start=&room_ids=").getAsJsonObject("rooms");
        assertEquals(1003, first.getAsJsonArray("list").get(0).getAsJsonObject().get("roomID").getAsLong());
        assertEquals(1, first.get("more").getAsInt());
        StringBuilder shown = new StringBuilder("0");
        for (JsonElement room : first.getAsJsonArray("list")) {
            shown.append(',').append(room.getAsJsonObject().get("roomID").getAsLong());
        }
        JsonObject more = post(server, "room/list/v2", near + "&start=" + first.get("start").getAsString() + "&room_ids=" + shown)
                .getAsJsonObject("rooms");
        JsonArray rest = more.getAsJsonArray("list");
        assertEquals(2, rest.size());
        for (JsonElement room : rest) {
            assertFalse(shown.toString().contains(room.getAsJsonObject().get("roomID").getAsString()));
        }
        assertEquals(0, more.get("more").getAsInt());
        server.stop();
    }
}
