package com.raldelor.jiuban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldelor.jiuban.server.ServerState;
import com.raldelor.jiuban.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The stub server's own rules: sessions from _key, multipart upload served back, daily diamonds once. */
public class StubServerTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = new StubServer();
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static JsonObject post(String path, String contentType, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", contentType);
        OutputStream out = c.getOutputStream();
        out.write(body);
        out.close();
        return new JsonParser().parse(new String(read(c.getInputStream()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject form(String path, String form) throws Exception {
        return post(path, "application/x-www-form-urlencoded; charset=UTF-8", form.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void signInUploadAndDiamondsOncePerDay() throws Exception {
        JsonObject login = form("user/login/phone", "phone=13800000000&nick=%E5%B0%8F%E6%98%8E&gender=1&birthday=2000-1-2&avatar=");
        assertEquals(0, login.get("code").getAsInt());
        assertEquals("小明", login.getAsJsonObject("user").get("nick").getAsString());
        String key = login.get("key").getAsString();

        assertEquals(ServerState.CODE_NOT_LOGIN, form("user/login/auto", "_key=nobody").get("code").getAsInt());
        assertEquals(0, form("user/login/auto", "_key=" + key).get("code").getAsInt());

        String boundary = "XyZ";
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0, 1, 2};
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"_key\"\r\n\r\n" + key + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\n"
                + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(png);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        JsonObject photo = post("user/photo/add", "multipart/form-data; boundary=" + boundary, body.toByteArray());
        String url = photo.get("url").getAsString();
        assertTrue(url.startsWith(server.url()));
        assertEquals(new String(png, StandardCharsets.ISO_8859_1),
                new String(read(new URL(url).openStream()), StandardCharsets.ISO_8859_1));

        assertEquals(1, form("user/diamond/receive", "_key=" + key).get("success").getAsInt());
        assertEquals(1, form("user/diamond/receive", "_key=" + key).get("code").getAsInt());
    }
    @Test
    public void nearbyPagesLeaveOutShownRoomsAndNearestComeFirst() throws Exception {
        String key = form("user/login/phone", "nick=a").get("key").getAsString();
        // Near the seeded room 1003 (lat 23129100, lng 113264400).
        JsonObject first = form("room/list/v2", "_key=" + key + "&lat=23129000&lng=113264000&start=&count=4&room_ids=");
        assertEquals(1003, first.getAsJsonObject("rooms").getAsJsonArray("list").get(0).getAsJsonObject().get("roomID").getAsLong());
        assertEquals(1, first.getAsJsonObject("rooms").get("more").getAsInt());
        assertEquals("a的房间", first.getAsJsonObject("myRoom").get("title").getAsString());

        StringBuilder shown = new StringBuilder();
        for (JsonElement room : first.getAsJsonObject("rooms").getAsJsonArray("list")) {
            shown.append(shown.length() == 0 ? "" : ",").append(room.getAsJsonObject().get("roomID").getAsLong());
        }
        JsonObject more = form("room/list/v2", "_key=" + key + "&lat=23129000&lng=113264000&count=4&start="
                + first.getAsJsonObject("rooms").get("start").getAsString() + "&room_ids=" + shown);
        JsonArray rest = more.getAsJsonObject("rooms").getAsJsonArray("list");
        assertEquals(2, rest.size());
        for (JsonElement room : rest) {
            assertFalse(shown.toString().contains(room.getAsJsonObject().get("roomID").getAsString()));
        }
        assertEquals(0, more.getAsJsonObject("rooms").get("more").getAsInt());
    }

    @Test
    public void bannedUserIsRefusedWith105AndLosesTheSession() throws Exception {
        JsonObject login = form("user/login/phone", "phone=13900000000&nick=b");
        String key = login.get("key").getAsString();
        server.state().users.get(login.getAsJsonObject("user").get("userID").getAsLong()).banned = true;
        assertEquals(ServerState.CODE_BANNED, form("user/login/auto", "_key=" + key).get("code").getAsInt());
        assertEquals(ServerState.CODE_NOT_LOGIN, form("user/login/auto", "_key=" + key).get("code").getAsInt());
    }
}
