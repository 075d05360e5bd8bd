/*
 * Drives the IM tribe screens end to end against the test server: each test signs in through
 * PhoneLogin, opens a screen through a UIHelper launcher, then takes the started activity from
 * AppRunner.startNext and acts on its views. Server state is set up and checked directly with form
 * POSTs to tribe endpoints, so only the step under test goes through the UI. All waiting goes
 * through waitUntil, which runs the app's loopers via AppRunner.idleUntil for up to 5000 ms. The
 * shared Application instance is used to launch screens and to clear queued activity starts after
 * each sign-in.
 */
package com.raldelor.jiuban.ui.openim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldelor.jiuban.AppRunner;
import com.raldelor.jiuban.AppTest;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.logic.AppLogic;
import com.raldelor.jiuban.logic.login.PhoneLogin;
import com.raldelor.jiuban.ui.main.MainActivity;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Scanner;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

/** The IM tribe screens and the conversation list (from the home screen's notice) against the stub IM service. */
public class TribeTest extends AppTest {
    /**
     * Application used to launch screens and as the cache-dir root; shadowOf(app) holds the queue
     * of started activities that signIn clears.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void createTribeFromFamilyEntry() throws Exception {
        // Tapping create with the name still empty must only toast, and the page stays open for
        // the steps below.
        signIn("13900000001", "阿狸");
        UIHelper.startTribeCreateActivity(app, 5);
        Activity page = AppRunner.startNext(5000);
        click(page, R.id.tv_create_tribe);
        assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());

        // The avatar tap starts a picker activity; receiveResult answers that start as if the
        // picker returned the written file's path under the "outputList" extra.
        click(page, R.id.image_avatar);
        File png = new File(app.getCacheDir(), "logo.png");
        new FileOutputStream(png).write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("outputList", new ArrayList<>(Collections.singletonList(png.getPath()))));
        ((EditText) page.findViewById(R.id.et_tribe_name)).setText("星空群");
        ((EditText) page.findViewById(R.id.et_tribe_notice)).setText("一起聊天");
        // Before any choice the type row reads 家族群; item 0 of the type dialog is later shown on
        // the info page as 普通群.
        assertEquals("家族群", text(page, R.id.tv_family_tribe_types_tips));
        click(page, R.id.rl_family_tribe_types);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        View camera = page.findViewById(R.id.image_avatar);
        // The create tap is only sent once the avatar view has turned INVISIBLE.
        waitUntil(() -> camera.getVisibility() == View.INVISIBLE);
        click(page, R.id.tv_create_tribe);

        Activity info = AppRunner.startNext(5000);
        waitText(info, R.id.tv_tribe_name, "星空群");
        assertEquals("一起聊天", text(info, R.id.tv_tribe_introduction_content));
        assertEquals("普通群", text(info, R.id.tv_tribe_type_body));
        // The new tribe's id travels in the info page's "args" bundle; the server-side logo must
        // be a URL on the test server, which shows the picked file was uploaded rather than kept
        // as a local path.
        String logo = tribe(SessionManager.getInstance().getKey(), info.getIntent().getBundleExtra("args").getLong("tribeId")).get("logo").getAsString();
        assertTrue(logo, logo.startsWith(server.url()));
    }

    @Test
    public void tribeInfoEditsAndSticky() throws Exception {
        signIn("13900000002", "小白");
        String key = SessionManager.getInstance().getKey();
        long tribeId = createTribe(key, "读书会");
        Activity info = openTribe(tribeId, "读书会");
        // A new tribe counts only its creator.
        assertEquals("1人", text(info, R.id.member_count));
        click(info, R.id.edit_tribe_name_layout);
        enterText("读书会二群");
        waitText(info, R.id.tv_tribe_name_body, "读书会二群");
        // The first manager row joins the nick and the owner label with two spaces.
        assertEquals("小白  群主", ((TextView) ((ViewGroup) info.findViewById(R.id.manager_list)).getChildAt(0)).getText().toString());

        click(info, R.id.config_sticky_switch);
        // The switch has to reach the server, not only flip locally, so the test polls the tribe's
        // sticky field until it is 1.
        waitUntil(() -> tribe(key, tribeId).get("sticky").getAsInt() == 1);
        UIHelper.startOpenImConversationActivity(app);
        Activity list = AppRunner.startNext(5000);
        waitUntil(() -> list.findViewById(R.id.tv_sticky) != null && list.findViewById(R.id.tv_sticky).isShown());
        // The conversation row's latest content is the rename notice produced by the edit above.
        assertEquals("小白修改群名称为读书会二群", text(list, R.id.tv_content));
    }

    @Test
    public void joinRequestAppliedThenAgreed() throws Exception {
        // The owner is made straight in server state with a session key, so the app itself stays
        // signed in as nobody until the applicant signs in.
        String ownerKey = server.state().newSession(server.state().createUser("13900000003", "大熊", 1, "1990-5-1", ""));
        long tribeId = createTribe(ownerKey, "篮球群");
        signIn("13900000004", "静香");
        Activity info = openTribe(tribeId, "篮球群");
        click(info, R.id.btn_apply);
        enterText("我也爱打球");
        // The apply button turns to 已申请 only after the reason dialog's positive button has sent
        // the request.
        waitText(info, R.id.btn_apply, "已申请");

        // Gives the owner a family before signing in as them; the applicant has none, which the
        // apply page later shows as 未加入家族.
        post("family/create", "_key=" + ownerKey + "&name=" + URLEncoder.encode("熊家", "UTF-8"));
        signIn("13900000003", "大熊");
        // MainActivity is built with a nested "intent" extra carrying message 40; the activity it
        // starts next is the conversation list that holds the join request.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("intent", new Intent().putExtra("message", 40))).setup();
        Activity list = AppRunner.startNext(5000);
        waitText(list, R.id.tv_content, "静香申请加入篮球群");
        ((RecyclerView) list.findViewById(R.id.conversation_list)).getChildAt(0).performClick();
        Activity apply = AppRunner.startNext(5000);
        waitText(apply, R.id.tv_nickname, "静香");
        assertEquals("申请理由：我也爱打球", text(apply, R.id.tv_body));
        assertEquals("未加入家族", text(apply, R.id.tv_family));
        click(apply, R.id.btn_agree);
        waitText(apply, R.id.tv_results, "已同意");
        // Once agreed, the bottom buttons are hidden and the server counts owner plus applicant as
        // 2 members.
        assertEquals(View.GONE, apply.findViewById(R.id.ll_bottom_btn).getVisibility());
        assertEquals(2, tribe(ownerKey, tribeId).get("memberCount").getAsInt());
    }

    @Test
    public void membersPagedAndSearched() throws Exception {
        signIn("13900000005", "群主");
        String ownerKey = SessionManager.getInstance().getKey();
        long tribeId = createTribe(ownerKey, "大群");
        // Adds 21 members through the server: each applies with its own session and the owner
        // agrees, so the tribe holds 22 including the owner; phones run from 13900011001 to
        // 13900011021.
        for (int i = 1; i <= 21; i++) {
            String key = server.state().newSession(server.state().createUser("1390001" + (1000 + i), "成员" + i, 0, "", ""));
            long requestId = post("im/tribe/apply", "_key=" + key + "&tribe_id=" + tribeId).getAsJsonObject("request").get("id").getAsLong();
            post("im/tribe/request/handle", "_key=" + ownerKey + "&request_id=" + requestId + "&agree=1");
        }
        UIHelper.startTribeMembersActivity(app, tribeId);
        Activity members = AppRunner.startNext(5000);
        RecyclerView all = ((PullToLoadView) members.findViewById(R.id.pullToLoadView)).getRecyclerView();
        // The first page stops at 20 rows; scrolling past the last row loads the remaining 2 to
        // reach 22.
        waitUntil(() -> all.getAdapter().getItemCount() == 20);
        all.scrollToPosition(19);
        all.scrollBy(0, 10);
        waitUntil(() -> all.getAdapter().getItemCount() == 22);

        click(members, R.id.ll_search);
        EditText search = members.findViewById(R.id.aliwx_search_key);
        search.setText("成员2");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = ((PullToLoadView) members.findViewById(R.id.aliwx_search_contacts_listview)).getRecyclerView();
        // The search key 成员2 matches 成员2, 成员20 and 成员21, hence 3 rows.
        waitUntil(() -> found.getAdapter().getItemCount() == 3);
        click(members, R.id.aliwx_cancel_search);
        assertEquals(View.GONE, members.findViewById(R.id.aliwx_search_contacts_layout).getVisibility());
    }

    @Before
    public void openClickGate() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Logs in with a fixed gender and birthday, waits until the session's key maps on the server
     * to the asked phone, then drops activity starts queued during login so AppRunner.startNext
     * returns only starts made by the test.
     */
    private void signIn(String phone, String nick) {
        AppLogic.INSTANCE.getLogic(PhoneLogin.class).userPhoneLogin(app, phone, nick, 0, "2000-1-1", "");
        waitUntil(() -> SessionManager.getInstance().isLogin()
                && phone.equals(server.state().userByKey(SessionManager.getInstance().getKey()).phone));
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Creates the tribe on the server without the UI; the name is URL-encoded as UTF-8 so Chinese
     * names survive the form body.
     */
    private long createTribe(String key, String name) throws Exception {
        return post("im/tribe/create", "_key=" + key + "&name=" + URLEncoder.encode(name, "UTF-8"))
                .getAsJsonObject("tribe").get("tribeId").getAsLong();
    }

    private JsonObject tribe(String key, long tribeId) throws Exception {
        return post("im/tribe/info", "_key=" + key + "&tribe_id=" + tribeId).getAsJsonObject("tribe");
    }

    /**
     * Opens the info screen and returns only once the tribe name has loaded, so callers can assert
     * on the loaded page.
     */
    private Activity openTribe(long tribeId, String name) {
        UIHelper.startTribeInfoActivity(app, tribeId);
        Activity info = AppRunner.startNext(5000);
        waitText(info, R.id.tv_tribe_name, name);
        return info;
    }

    /**
     * Assumes the latest AlertDialog's custom view is itself the EditText; the positive button
     * sends the text.
     */
    private void enterText(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Idling the main looper after the click runs work the click posted before the caller checks
     * the UI.
     */
    private static void click(Activity page, int id) {
        page.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void waitText(Activity page, int id, String expected) {
        // The null check matters because the view may not be inflated yet while polling.
        waitUntil(() -> page.findViewById(id) != null && expected.equals(text(page, id)));
    }

    private static void waitUntil(Callable<Boolean> done) {
        AppRunner.idleUntil(done, 5000);
    }

    /**
     * Sends the form as the request body, reads the whole reply as one token with the \A
     * delimiter, and fails the test with the raw JSON unless code is 0.
     */
    private JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        JsonObject answer = new JsonParser().parse(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        return answer;
    }
}
