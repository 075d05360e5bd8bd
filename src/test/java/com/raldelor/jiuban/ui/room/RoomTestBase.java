/*
 * Shared set-up for room tests on top of AppTest's local server. It creates server users and signs
 * one in as me by storing a session straight into SessionManager. It opens MainActivity and joins
 * a room through its joinRoomImp. Other people are Member socket clients that join and read
 * replies. signIn must come before home or enter, and the @After hook exits the room and
 * disconnects after every test.
 */
package com.raldelor.jiuban.ui.room;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldelor.jiuban.AppRunner;
import com.raldelor.jiuban.AppTest;
import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.api.bean.LoginResult;
import com.raldelor.jiuban.api.bean.Room;
import com.raldelor.jiuban.server.ServerState;
import com.raldelor.jiuban.service.message.SocketServiceManager;
import com.raldelor.jiuban.ui.main.MainActivity;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Signs in, opens home and joins rooms from it; other members are plain socket clients. */
public abstract class RoomTestBase extends AppTest {
    /**
     * The signed-in user; set by signIn and null before it.
     */
    protected ServerState.User me;

    /**
     * A second client that speaks the socket protocol directly, with newline-ended JSON each way.
     * A background thread queues every line it reads so tests can wait for replies.
     */
    protected static class Member {
        final ServerState.User user;
        private final Writer out;
        private final BlockingQueue<JsonObject> got = new LinkedBlockingQueue<>();

        Member(ServerState.User user, String key, long roomId) throws Exception {
            this.user = user;
            Socket socket = new Socket("127.0.0.1", server.socketPort());
            out = new java.io.OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // The reader stops quietly when the stream ends or a line fails to parse as a JSON
            // object; messages read before that stay in got.
            new Thread(() -> {
                try {
                    for (String line; (line = in.readLine()) != null; ) {
                        got.add(new JsonParser().parse(line).getAsJsonObject());
                    }
                } catch (Exception ignored) {
                }
            }).start();
            // Joins with the session key from member, the room id and an empty password. The
            // constructor then waits for the join reply and throws AssertionError if none comes,
            // so a returned Member has been answered.
            send("{\"cmd\":\"join\",\"_key\":\"" + key + "\",\"room_id\":" + roomId + ",\"password\":\"\"}");
            next("join");
        }

        /**
         * Each message ends with a newline, the same framing the reader side splits on; flush
         * sends it at once.
         */
        void send(String json) throws Exception {
            out.write(json + "\n");
            out.flush();
        }

        /**
         * Drops queued messages of other commands while looking for cmd, so they cannot be read
         * later: with msg then join queued, next("join") returns join and msg is gone. Each poll
         * waits up to 5 seconds, so only 5 seconds with no message at all ends in AssertionError.
         */
        JsonObject next(String cmd) throws Exception {
            for (JsonObject m; (m = got.poll(5, TimeUnit.SECONDS)) != null; ) {
                if (m.get("cmd").getAsString().equals(cmd)) {
                    return m;
                }
            }
            throw new AssertionError("no " + cmd);
        }
    }

    /**
     * The phone number is 138 followed by the current user count, for example 1383 with 3 users.
     * Holding the server state's lock across both the count and the create keeps them together.
     */
    protected ServerState.User user(String nick) {
        synchronized (server.state()) {
            return server.state().createUser("138" + server.state().users.size(), nick, 1, "2000-1-1", "");
        }
    }

    protected Member member(String nick, long roomId) throws Exception {
        ServerState.User u = user(nick);
        String key;
        synchronized (server.state()) {
            key = server.state().newSession(u);
        }
        return new Member(u, key, roomId);
    }

    protected void signIn(String nick) {
        signIn(user(nick));
    }

    /**
     * Builds a LoginResult through Gson from a fresh server session key and the user's JSON, and
     * stores it in SessionManager, so no login request is made.
     */
    protected void signIn(ServerState.User user) {
        me = user;
        JsonObject login = new JsonObject();
        synchronized (server.state()) {
            login.addProperty("key", server.state().newSession(me));
        }
        login.add("user", new Gson().toJsonTree(me));
        SessionManager.getInstance().setSession(new Gson().fromJson(login, LoginResult.class));
    }

    protected static String key() {
        return SessionManager.getInstance().getKey();
    }

    /**
     * Each call builds a new MainActivity through Robolectric's full setup lifecycle.
     */
    protected MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected void tapRoom(MainActivity home, long roomId) {
        // The server's room is copied through JSON into the app's Room bean, so the app does not
        // hold the server's object.
        home.joinRoomImp.joinRoom(new Gson().fromJson(new Gson().toJson(server.state().rooms.get(roomId)), Room.class));
    }

    /**
     * Returns the activity the join starts, after letting the looper settle.
     */
    protected RoomActivity enter(long roomId) {
        tapRoom(home(), roomId);
        RoomActivity activity = (RoomActivity) AppRunner.startNext(5000);
        AppRunner.settle(500);
        return activity;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppRunner.settle(100);
    }

    protected static boolean shown(View v) {
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    /**
     * setDoOutput turns the request into a POST. The form string is sent as a UTF-8 body, and the
     * answer must be a JSON object.
     */
    protected static JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Clicks the row, then clicks every entry of the newest popup whose text equals title. A title
     * with no match clicks nothing and raises no error. Every popup child must be a TextView.
     */
    protected static void menu(RecyclerView list, int position, String title) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(title)) {
                items.getChildAt(i).performClick();
                AppRunner.settle(100);
            }
        }
    }

    /**
     * Runs after every test: leaves the room, disconnects the socket and lets callbacks run. It
     * then clears queued started activities so the next test's startNext does not pick up one left
     * by this test.
     */
    @After
    public void leaveRoom() {
        RoomLogic.getInstance().exitRoom();
        SocketServiceManager.getInstance().disconnect();
        AppRunner.settle(200);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
