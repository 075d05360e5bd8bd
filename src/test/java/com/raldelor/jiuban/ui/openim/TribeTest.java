package com.raldelor.jiuban.ui.openim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldelor.jiuban.AppTest;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.api.bean.LoginResult;
import com.raldelor.jiuban.ui.FragmentHostActivity;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

/** The IM tribe screens and the conversation list against the stub IM service. */
public class TribeTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void createTribeFromFamilyEntry() throws Exception {
        signIn("13900000001", "阿狸");
        final Activity page = open(new Runnable() {
            public void run() {
                UIHelper.startTribeCreateActivity(app, 5);
            }
        });
        page.findViewById(R.id.tv_create_tribe).performClick();
        assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.image_avatar).performClick();
        File png = File.createTempFile("logo", ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ((EditText) page.findViewById(R.id.et_tribe_name)).setText("星空群");
        ((EditText) page.findViewById(R.id.et_tribe_notice)).setText("一起聊天");
        assertEquals("家族群", text(page, R.id.tv_family_tribe_types_tips));
        page.findViewById(R.id.rl_family_tribe_types).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        int files = server.state().files.size();
        page.findViewById(R.id.tv_create_tribe).performClick();

        Activity info = next(page);
        assertTrue(page.isFinishing());
        waitFor(info, R.id.tv_tribe_name, "星空群");
        assertEquals("一起聊天", text(info, R.id.tv_tribe_introduction_content));
        assertEquals("普通群", text(info, R.id.tv_tribe_type_body));
        assertEquals(files + 1, server.state().files.size());
    }

    @Test
    public void tribeInfoEditsAndSwitches() throws Exception {
        String owner = signIn("13900000002", "小白");
        long tribeId = createTribe(owner, "读书会");
        Activity info = openTribe(tribeId);
        waitFor(info, R.id.tv_tribe_name, "读书会");
        assertEquals("1人", text(info, R.id.member_count));
        assertEquals("群主和管理员(1)", text(info, R.id.tv_tribe_manager_title));
        assertEquals(View.GONE, info.findViewById(R.id.quite_tribe).getVisibility());

        info.findViewById(R.id.edit_tribe_name_layout).performClick();
        enterText("读书会二群");
        waitFor(info, R.id.tv_tribe_name_body, "读书会二群");
        info.findViewById(R.id.my_tribe_nickname_layout).performClick();
        enterText("白白");
        waitFor(info, R.id.my_tribe_nick, "白白");
        assertEquals("白白  群主", ((TextView) ((ViewGroup) info.findViewById(R.id.manager_list)).getChildAt(0)).getText().toString());

        info.findViewById(R.id.config_sticky_switch).performClick();
        JsonObject conversation = post("im/conversation/list", "_key=" + owner).getAsJsonArray("list").get(0).getAsJsonObject();
        for (int i = 0; i < 50 && conversation.get("sticky").getAsInt() == 0; i++) {
            idle();
            conversation = post("im/conversation/list", "_key=" + owner).getAsJsonArray("list").get(0).getAsJsonObject();
        }
        assertEquals(1, conversation.get("sticky").getAsInt());
        assertEquals("小白修改群名称为读书会二群", conversation.get("content").getAsString());
    }

    @Test
    public void joinRequestAppliedThenAgreed() throws Exception {
        String owner = signIn("13900000003", "大熊");
        long tribeId = createTribe(owner, "篮球群");
        signIn("13900000004", "静香");
        Activity info = openTribe(tribeId);
        waitFor(info, R.id.tv_tribe_name, "篮球群");
        info.findViewById(R.id.btn_apply).performClick();
        enterText("我也爱打球");
        waitFor(info, R.id.btn_apply, "已申请");

        signIn("13900000003", "大熊");
        JsonObject request = post("im/conversation/list", "_key=" + owner).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(2, request.get("type").getAsInt());
        final long requestId = request.get("targetId").getAsLong();
        Activity apply = open(new Runnable() {
            public void run() {
                UIHelper.startTribeApplyActivity(app, requestId);
            }
        });
        waitFor(apply, R.id.tv_nickname, "静香");
        assertEquals("申请理由：我也爱打球", text(apply, R.id.tv_body));
        apply.findViewById(R.id.btn_agree).performClick();
        waitFor(apply, R.id.tv_results, "已同意");
        assertEquals(View.GONE, apply.findViewById(R.id.ll_bottom_btn).getVisibility());
        assertEquals(2, post("im/tribe/info", "_key=" + owner + "&tribe_id=" + tribeId)
                .getAsJsonObject("tribe").get("memberCount").getAsInt());
    }

    @Test
    public void membersPageAndSearch() throws Exception {
        String owner = signIn("13900000005", "群主");
        long tribeId = createTribe(owner, "大群");
        for (int i = 1; i <= 21; i++) {
            String key = signIn("1390001" + (1000 + i), "成员" + i);
            long requestId = post("im/tribe/apply", "_key=" + key + "&tribe_id=" + tribeId)
                    .getAsJsonObject("request").get("id").getAsLong();
            post("im/tribe/request/handle", "_key=" + owner + "&request_id=" + requestId + "&agree=1");
        }
        signIn("13900000005", "群主");
        final long id = tribeId;
        Activity members = open(new Runnable() {
            public void run() {
                UIHelper.startTribeMembersActivity(app, id);
            }
        });
        final PullToLoadView list = (PullToLoadView) members.findViewById(R.id.pullToLoadView);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getRecyclerView().getAdapter().getItemCount() == 20;
            }
        });
        list.getRecyclerView().scrollToPosition(19);
        list.getRecyclerView().scrollBy(0, 10);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getRecyclerView().getAdapter().getItemCount() == 22;
            }
        });

        members.findViewById(R.id.ll_search).performClick();
        assertEquals(View.VISIBLE, members.findViewById(R.id.aliwx_search_contacts_layout).getVisibility());
        ((EditText) members.findViewById(R.id.aliwx_search_key)).setText("成员2");
        final RecyclerView found = ((PullToLoadView) members.findViewById(R.id.aliwx_search_contacts_listview)).getRecyclerView();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return found.getAdapter().getItemCount() == 3;
            }
        });
        members.findViewById(R.id.aliwx_cancel_search).performClick();
        assertEquals(View.GONE, members.findViewById(R.id.aliwx_search_contacts_layout).getVisibility());
    }

    @Test
    public void conversationsFromNotice() throws Exception {
        String owner = signIn("13900000006", "胖虎");
        long first = createTribe(owner, "一群");
        createTribe(owner, "二群");
        post("im/tribe/config", "_key=" + owner + "&tribe_id=" + first + "&key=sticky&value=1");
        Activity list = open(new Runnable() {
            public void run() {
                UIHelper.startOpenImConversationActivity(app);
            }
        });
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.conversation_list);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter().getItemCount() == 2;
            }
        });
        View top = rows.getChildAt(0);
        assertEquals("一群", ((TextView) top.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("胖虎创建了群", ((TextView) top.findViewById(R.id.tv_content)).getText().toString());
        top.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(first, next.getBundleExtra(FragmentHostActivity.EXTRA_ARGS).getLong("tribeId"));
    }

    // ---- plumbing ----

    private String signIn(String phone, String nick) throws Exception {
        JsonObject login = post("user/login/phone", "phone=" + phone + "&nick=" + URLEncoder.encode(nick, "UTF-8")
                + "&gender=0&birthday=2000-1-1&avatar=");
        SessionManager.getInstance().setSession(new Gson().fromJson(login, LoginResult.class));
        return login.get("key").getAsString();
    }

    private long createTribe(String key, String name) throws Exception {
        return post("im/tribe/create", "_key=" + key + "&name=" + URLEncoder.encode(name, "UTF-8"))
                .getAsJsonObject("tribe").get("tribeId").getAsLong();
    }

    private Activity openTribe(final long tribeId) {
        return open(new Runnable() {
            public void run() {
                UIHelper.startTribeInfoActivity(app, tribeId);
            }
        });
    }

    private Activity open(Runnable start) {
        start.run();
        return Robolectric.buildActivity(FragmentHostActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private Activity next(Activity from) {
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            idle();
            intent = shadowOf(from).getNextStartedActivity();
        }
        return Robolectric.buildActivity(FragmentHostActivity.class, intent).setup().get();
    }

    private void enterText(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void waitFor(final Activity page, final int id, final String expected) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(text(page, id));
            }
        });
    }

    private void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            idle();
        }
        assertTrue(done.call());
    }

    private void idle() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject post(String path, String form) throws Exception {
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
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        return answer;
    }
}
