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
import com.raldelor.jiuban.server.ServerState;
import com.raldelor.jiuban.ui.FragmentHostActivity;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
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
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** The IM tribe screens and the conversation list against the stub IM service. */
public class TribeTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void createTribeFromFamilyEntry() throws Exception {
        signIn("13900000001", "阿狸");
        UIHelper.startTribeCreateActivity(app, 5);
        Activity page = AppRunner.startNext(5000);
        click(page, R.id.tv_create_tribe);
        assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());

        click(page, R.id.image_avatar);
        File png = new File(app.getCacheDir(), "logo.png");
        new FileOutputStream(png).write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("outputList", new ArrayList<>(Arrays.asList(png.getPath()))));
        ((EditText) page.findViewById(R.id.et_tribe_name)).setText("星空群");
        ((EditText) page.findViewById(R.id.et_tribe_notice)).setText("一起聊天");
        assertEquals("家族群", text(page, R.id.tv_family_tribe_types_tips));
        click(page, R.id.rl_family_tribe_types);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        final View camera = page.findViewById(R.id.image_avatar);
        AppRunner.idleUntil(() -> camera.getVisibility() == View.INVISIBLE, 5000);
        click(page, R.id.tv_create_tribe);

        Activity info = AppRunner.startNext(5000);
        waitText(info, R.id.tv_tribe_name, "星空群");
        assertEquals("一起聊天", text(info, R.id.tv_tribe_introduction_content));
        assertEquals("普通群", text(info, R.id.tv_tribe_type_body));
        long tribeId = info.getIntent().getBundleExtra(FragmentHostActivity.EXTRA_ARGS).getLong("tribeId");
        String logo = post("im/tribe/info", "_key=" + SessionManager.getInstance().getKey() + "&tribe_id=" + tribeId)
                .getAsJsonObject("tribe").get("logo").getAsString();
        assertTrue(logo, logo.startsWith(server.url()));
    }

    @Test
    public void tribeInfoEditsAndSticky() throws Exception {
        signIn("13900000002", "小白");
        long tribeId = createTribe(SessionManager.getInstance().getKey(), "读书会");
        Activity info = openTribe(tribeId);
        waitText(info, R.id.tv_tribe_name, "读书会");
        assertEquals("1人", text(info, R.id.member_count));
        assertEquals(View.GONE, info.findViewById(R.id.quite_tribe).getVisibility());

        click(info, R.id.edit_tribe_name_layout);
        enterText("读书会二群");
        waitText(info, R.id.tv_tribe_name_body, "读书会二群");
        click(info, R.id.my_tribe_nickname_layout);
        enterText("白白");
        waitText(info, R.id.my_tribe_nick, "白白");
        assertEquals("白白  群主", ((TextView) ((ViewGroup) info.findViewById(R.id.manager_list)).getChildAt(0)).getText().toString());

        click(info, R.id.config_sticky_switch);
        final String key = "_key=" + SessionManager.getInstance().getKey() + "&tribe_id=" + tribeId;
        waitUntil(() -> post("im/tribe/info", key).getAsJsonObject("tribe").get("sticky").getAsInt() == 1);
        UIHelper.startOpenImConversationActivity(app);
        final Activity list = AppRunner.startNext(5000);
        waitUntil(() -> list.findViewById(R.id.tv_sticky) != null && list.findViewById(R.id.tv_sticky).isShown());
        assertEquals("小白修改群名称为读书会二群", text(list, R.id.tv_content));
    }

    @Test
    public void joinRequestAppliedThenAgreed() throws Exception {
        ServerState.User owner = server.state().createUser("13900000003", "大熊", 1, "1990-5-1", "");
        String ownerKey = server.state().newSession(owner);
        long tribeId = createTribe(ownerKey, "篮球群");
        signIn("13900000004", "静香");
        Activity info = openTribe(tribeId);
        waitText(info, R.id.tv_tribe_name, "篮球群");
        click(info, R.id.btn_apply);
        enterText("我也爱打球");
        waitText(info, R.id.btn_apply, "已申请");

        signIn("13900000003", "大熊");
        UIHelper.startOpenImConversationActivity(app);
        final Activity list = AppRunner.startNext(5000);
        waitText(list, R.id.tv_content, "静香申请加入篮球群");
        ((RecyclerView) list.findViewById(R.id.conversation_list)).getChildAt(0).performClick();
        Activity apply = AppRunner.startNext(5000);
        waitText(apply, R.id.tv_nickname, "静香");
        assertEquals("申请理由：我也爱打球", text(apply, R.id.tv_body));
        click(apply, R.id.btn_agree);
        waitText(apply, R.id.tv_results, "已同意");
        assertEquals(View.GONE, apply.findViewById(R.id.ll_bottom_btn).getVisibility());
        assertEquals(2, post("im/tribe/info", "_key=" + ownerKey + "&tribe_id=" + tribeId)
                .getAsJsonObject("tribe").get("memberCount").getAsInt());
    }

    @Test
    public void membersPagedAndSearched() throws Exception {
        signIn("13900000005", "群主");
        String ownerKey = SessionManager.getInstance().getKey();
        long tribeId = createTribe(ownerKey, "大群");
        for (int i = 1; i <= 21; i++) {
            String key = server.state().newSession(server.state().createUser("139000100" + (10 + i), "成员" + i, 0, "", ""));
            long requestId = post("im/tribe/apply", "_key=" + key + "&tribe_id=" + tribeId).getAsJsonObject("request").get("id").getAsLong();
            post("im/tribe/request/handle", "_key=" + ownerKey + "&request_id=" + requestId + "&agree=1");
        }
        UIHelper.startTribeMembersActivity(app, tribeId);
        Activity members = AppRunner.startNext(5000);
        final RecyclerView all = ((PullToLoadView) members.findViewById(R.id.pullToLoadView)).getRecyclerView();
        waitCount(all, 20);
        all.scrollToPosition(19);
        all.scrollBy(0, 10);
        waitCount(all, 22);

        click(members, R.id.ll_search);
        ((EditText) members.findViewById(R.id.aliwx_search_key)).setText("成员2");
        waitCount(((PullToLoadView) members.findViewById(R.id.aliwx_search_contacts_listview)).getRecyclerView(), 3);
        click(members, R.id.aliwx_cancel_search);
        assertEquals(View.GONE, members.findViewById(R.id.aliwx_search_contacts_layout).getVisibility());
    }

    @Before
    public void openClickGate() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    private void signIn(final String phone, String nick) {
        AppLogic.INSTANCE.getLogic(PhoneLogin.class).userPhoneLogin(app, phone, nick, 0, "2000-1-1", "");
        waitUntil(() -> SessionManager.getInstance().isLogin() && server.state().userByPhone(phone) != null
                && SessionManager.getInstance().getSession().getUser().getUserID() == server.state().userByPhone(phone).userID);
        shadowOf(app).clearNextStartedActivities();
    }

    private long createTribe(String key, String name) throws Exception {
        return post("im/tribe/create", "_key=" + key + "&name=" + URLEncoder.encode(name, "UTF-8"))
                .getAsJsonObject("tribe").get("tribeId").getAsLong();
    }

    private Activity openTribe(long tribeId) {
        UIHelper.startTribeInfoActivity(app, tribeId);
        return AppRunner.startNext(5000);
    }

    private void enterText(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** A tap, then the main looper runs so ButterKnife's shared click gate opens again. */
    private static void click(Activity page, int id) {
        page.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void waitText(final Activity page, final int id, final String expected) {
        waitUntil(() -> page.findViewById(id) != null && expected.equals(text(page, id)));
    }

    private static void waitCount(final RecyclerView list, final int count) {
        waitUntil(() -> list.getAdapter().getItemCount() == count);
    }

    private static void waitUntil(Callable<Boolean> done) {
        AppRunner.idleUntil(done, 5000);
    }

    private JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        JsonObject answer = new JsonParser().parse(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        return answer;
    }
}
