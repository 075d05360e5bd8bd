/*
 * Shared plumbing for the family tests. Users and families are made by form POSTs to the stub
 * server, and each reply is checked for code 0. Screens are started through FragmentHostActivity
 * and AppRunner. next and waitUntil poll by idling the main looper between checks, so screens
 * started or data loaded in the background are seen without fixed waits. rows and texts flatten
 * view trees into lists of visible text for comparison.
 */
package com.raldelor.jiuban.ui.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldelor.jiuban.AppRunner;
import com.raldelor.jiuban.AppTest;
import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.api.bean.LoginResult;
import com.raldelor.jiuban.ui.FragmentHostActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Plumbing of the family tests: users and families made over HTTP, screens opened and read. */
abstract class FamilyTestBase extends AppTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Logs a phone in on the server and returns its session key without touching the app's
     * session, so a second user can act over HTTP while the app stays signed in as another.
     */
    String user(String phone, String nick) throws Exception {
        return post("user/login/phone", "phone=" + phone + "&nick=" + URLEncoder.encode(nick, "UTF-8")).get("key").getAsString();
    }

    /**
     * Logs in and installs the result as the app's session, so screens opened afterwards act as
     * this user.
     */
    void signIn(String phone, String nick) throws Exception {
        JsonObject login = post("user/login/phone", "phone=" + phone + "&nick=" + URLEncoder.encode(nick, "UTF-8"));
        SessionManager.getInstance().setSession(new Gson().fromJson(login, LoginResult.class));
    }

    /**
     * types is sent as given, for example "1,2" or empty; returns the new family's id.
     */
    long createFamily(String key, String name, String types) throws Exception {
        return post("family/create", "_key=" + key + "&name=" + URLEncoder.encode(name, "UTF-8") + "&types=" + types)
                .getAsJsonObject("family").get("id").getAsLong();
    }

    /**
     * The intent that FragmentHostActivity.start issues is taken from the shadow application and
     * launched by AppRunner.start.
     */
    Activity openScreen(Class<?> fragment) {
        FragmentHostActivity.start(app, fragment.getName(), null);
        return AppRunner.start(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Polls until some screen has started an activity, then launches that intent.
     */
    Activity next(Activity from) throws Exception {
        final Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return AppRunner.start(intent[0]);
    }

    /**
     * Returns the index-th fragment of cls on host, counting only matches, and fails with an
     * AssertionError when there are fewer.
     */
    @SuppressWarnings("unchecked")
    <T extends Fragment> T fragment(Activity host, Class<T> cls, int index) {
        int i = 0;
        for (Fragment f : AppRunner.fragments((FragmentActivity) host)) {
            if (cls.isInstance(f) && i++ == index) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * One entry per child currently attached to list, each the list-form string of its visible
     * texts, such as "[第1名 财神, 30]".
     */
    static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(texts(list.getChildAt(i)).toString());
        }
        return texts;
    }

    /**
     * Depth-first, so texts come in view-tree order. A view that is not VISIBLE adds nothing and
     * hides all its children, and empty TextViews are skipped.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    static void answerDialog(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    void waitFor(final Activity page, final int id, final String expected) throws Exception {
        waitUntil(() -> expected.equals(text(page, id)));
    }

    /**
     * Checks once, then runs up to 1000 rounds of a 10 ms sleep and a main-looper idle, about ten
     * seconds, and fails through assertTrue if done never held.
     */
    void waitUntil(Callable<Boolean> done) throws Exception {
        boolean ok = done.call();
        for (int i = 0; i < 1000 && !ok; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            ok = done.call();
        }
        assertTrue(ok);
    }

    JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        InputStream in = c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        JsonObject answer = new JsonParser().parse(out.toString("UTF-8")).getAsJsonObject();
        // Every reply must carry code 0; the whole reply becomes the failure message.
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        return answer;
    }
}
