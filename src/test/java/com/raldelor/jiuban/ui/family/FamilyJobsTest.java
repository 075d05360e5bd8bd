/*
 * Drives the family screens against the stub server. Each test signs in through FamilyTestBase and
 * sets up users, families and memberships over HTTP where the UI is not under test. It then walks
 * from screen to screen with next, which launches whatever activity the previous click started.
 * Screens are read as flattened lists of visible texts, so many asserts compare against the "[a,
 * b]" form of a Java list. Two of the tests switch the signed-in user part way through; screens
 * opened afterwards act as the new user while the server keeps the earlier user's changes.
 */
package com.raldelor.jiuban.ui.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;
import com.raldelor.jiuban.AppRunner;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.ui.FragmentHostActivity;
import com.raldelor.jiuban.ui.family.family.FamilyBonusRecordFragment;
import com.raldelor.jiuban.ui.family.family.FamilyRecommendFragment;
import com.raldelor.jiuban.ui.family.family.FamilyUserRankFragment;
import com.raldelor.jiuban.ui.family.family.FamilyUserRankListFragment;
import com.raldelor.jiuban.ui.family.family.RecommendFamilyFragment;
import com.raldelor.jiuban.ui.utils.UIHelper;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** Create a family, the family page, managing it, red packs and member ranks. */
public class FamilyJobsTest extends FamilyTestBase {

    /**
     * The first family is made from the RecommendFamilyFragment list: it is refused for an empty
     * name, then given a picked logo, a name and a QQ. A second user makes one from the
     * FamilyRecommendFragment tabs, with a type chosen in a dialog.
     */
    @Test
    public void createFamilyWithBothFormsAfterAnEmptyName() throws Exception {
        signIn("13600000021", "阿福");
        Activity list = openScreen(RecommendFamilyFragment.class);
        fragment(list, RecommendFamilyFragment.class, 0).onOptionsItemSelected(new RoboMenuItem(R.id.action_create_family));
        Activity form = next(list);
        // The list is paused here and resumed once the family exists, so it is shown again with
        // the new family as its first row.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        form.findViewById(R.id.tv_create_family).performClick();
        waitToast("家族名称不能为空");

        form.findViewById(R.id.image_avatar).performClick();
        // The avatar click starts a picker; its result is delivered directly, with an "outputList"
        // holding the path of a small temp .png file.
        Intent pick = shadowOf(form).getNextStartedActivity();
        File png = File.createTempFile("logo", ".png");
        java.nio.file.Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(png.getPath());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("outputList", picked));
        // The header icon shows once the picked image has been taken in.
        waitUntil(() -> form.findViewById(R.id.hi_profile_headicon).isShown());
        type(form, R.id.et_family_name, "福星");
        type(form, R.id.et_family_qq, "12345");
        form.findViewById(R.id.tv_create_family).performClick();
        Activity page = next(form);
        waitFor(page, R.id.tv_family_name, "福星");
        assertEquals("族长：阿福", text(page, R.id.tv_family_ow));
        // The family's stored logo, read back over HTTP, points under the stub server's files/
        // path.
        assertTrue(post("family/info", "_key=" + SessionManager.getInstance().getKey() + "&fid=" + fid())
                .getAsJsonObject("family").get("logo").getAsString().startsWith(server.url() + "files/"));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        final RecyclerView rows = ((PullToLoadView) list.findViewById(R.id.pullToLoadView)).getRecyclerView();
        waitUntil(() -> rows(rows).get(0).startsWith("[福星"));
        // No view with the create action's id remains on the resumed list.
        assertEquals(null, list.findViewById(R.id.action_create_family));
        // Tapping the new row leads to the family page, and from its setting action to the
        // settings screen, where the creator is listed as manager.
        rows.getChildAt(0).performClick();
        Activity info = next(page);
        waitUntil(() -> info.findViewById(R.id.action_family_setting) != null);
        info.findViewById(R.id.action_family_setting).performClick();
        Activity setting = next(info);
        waitFor(setting, R.id.tv_family_manager, "管理员  阿福");

        // A second user, signed in from here on.
        signIn("13600000022", "阿禄");
        Activity tabs = openScreen(FamilyRecommendFragment.class);
        fragment(tabs, FamilyRecommendFragment.class, 0).onOptionsItemSelected(new RoboMenuItem(R.id.action_create_family));
        Activity form2 = next(tabs);
        type(form2, R.id.et_family_name, "禄星");
        form2.findViewById(R.id.rl_family_types).performClick();
        // Picks the first family type and confirms; idling the main looper lets the choice be
        // handled before the create click.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form2.findViewById(R.id.tv_create_family).performClick();
        Activity page2 = next(form2);
        waitFor(page2, R.id.tv_family_name, "禄星");
        // The type list shows the chosen type as its one entry.
        assertEquals("[游戏 ]", texts(page2.findViewById(R.id.ll_family_type)).toString());
    }

    /**
     * Checks the family page for a family set up over HTTP: member count, id, notice, two types
     * and the owner as sole manager. A task tap puts the owner on the sign list and shows a reward
     * line that is gone three seconds later. Each entry opens its own hosted fragment, and the
     * info screen copies the QQ group on long-click.
     */
    @Test
    public void familyPageShowsTheFamilyAndOpensWhatItsEntriesName() throws Exception {
        signIn("13600000031", "大当家");
        String key = SessionManager.getInstance().getKey();
        // Types "1,2" appear below as two type entries.
        long fid = createFamily(key, "聚义", "1,2");
        post("family/update", "_key=" + key + "&fid=" + fid + "&notice=" + java.net.URLEncoder.encode("今晚八点集合", "UTF-8") + "&qq=10086");
        // A second user's application is enough to make the count two members.
        post("family/apply", "_key=" + user("13600000032", "二当家") + "&fid=" + fid);
        UIHelper.startFamilyMainActivity(app, (int) fid);
        final Activity page = next(null);
        waitFor(page, R.id.tv_family_member, "成员 2 人");
        assertEquals("家族ID：" + fid, text(page, R.id.tv_family_id));
        assertEquals("今晚八点集合", text(page, R.id.tv_family_notice_content));
        assertEquals("[游戏 , 交友 ]", texts(page.findViewById(R.id.ll_family_type)).toString());
        assertEquals("[大当家  族长]", texts(page.findViewById(R.id.manager_list)).toString());
        ((ViewGroup) page.findViewById(R.id.task_list)).getChildAt(0).performClick();
        waitUntil(() -> texts(page.findViewById(R.id.sign_list)).contains("大当家"));
        assertTrue(texts(page.getWindow().getDecorView()).contains("家族任务奖励：活跃值+1（任务 1）"));
        // Advances the main looper's clock three seconds, after which the reward line is no longer
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertFalse(texts(page.getWindow().getDecorView()).contains("家族任务奖励：活跃值+1（任务 1）"));

        // ids and screens are paired by index: each click must start a FragmentHostActivity whose
        // EXTRA_FRAGMENT class name ends with the matching simple name.
        int[] ids = {R.id.fl_family_member, R.id.fl_family_rank, R.id.tv_family_notice_add, R.id.tv_family_room_add,
                R.id.rl_family_bonus_line, R.id.iv_bonus_detail, R.id.tv_family_tribe_create, R.id.ll_rank_panel, R.id.iv_task_detail};
        String[] screens = {"FamilyMemberListFragment", "FamilyUserRankFragment", "FamilySendNoticeFragment", "FamilyRoomAddFragment",
                "FamilyBonusFragment", "FamilyBonusRecordFragment", "TribeCreateFragment", "RankFragment", "WebBrowserFragment"};
        for (int i = 0; i < ids.length; i++) {
            page.findViewById(ids[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity takes the intent off the queue, so each round sees only its
            // own click's start, and none of these activities is launched.
            String opened = shadowOf(app).getNextStartedActivity().getStringExtra(FragmentHostActivity.EXTRA_FRAGMENT);
            assertTrue(opened, opened.endsWith("." + screens[i]));
        }

        UIHelper.startFamilyScreen(app, "FamilyFragment", (int) fid);
        final Activity info = next(page);
        waitFor(info, R.id.tv_qq_group, "QQ群：10086");
        info.findViewById(R.id.tv_qq_group).performLongClick();
        // Long-clicking the QQ label puts the bare number on the clipboard.
        assertEquals("10086", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
    }

    /**
     * The owner renames the family, publishes a notice, searches members, adds a room and names a
     * custom title, with results checked on the server. Then the member signs in and leaves,
     * dropping the member count to 1.
     */
    @Test
    public void manageSettingsNoticeMembersRoomsTitlesAndLeave() throws Exception {
        signIn("13600000041", "老王");
        String key = SessionManager.getInstance().getKey();
        final long fid = createFamily(key, "王府", "");
        String memberKey = user("13600000042", "小李");
        // The member joins by application, which gives the member list its two rows.
        post("family/apply", "_key=" + memberKey + "&fid=" + fid);

        UIHelper.startFamilyScreen(app, "FamilySettingNewFragment", (int) fid);
        Activity setting = next(null);
        waitFor(setting, R.id.tv_family_name, "王府");
        setting.findViewById(R.id.rl_family_name).performClick();
        // answerDialog types into the latest alert dialog and confirms it.
        answerDialog("王家大院");
        waitFor(setting, R.id.tv_family_name, "王家大院");
        setting.findViewById(R.id.rl_family_notice).performClick();
        Activity notice = next(setting);
        type(notice, R.id.et_noitce_content, "大家好");
        // The counter reads 3/100 for the three characters typed.
        assertEquals("3/100", text(notice, R.id.tv_notice_count));
        notice.findViewById(R.id.btn_publish).performClick();
        waitUntil(notice::isFinishing);

        UIHelper.startFamilyScreen(app, "FamilyMemberListFragment", (int) fid);
        Activity members = next(setting);
        final RecyclerView memberRows = ((PullToLoadView) members.findViewById(R.id.pullToLoadView)).getRecyclerView();
        waitUntil(() -> memberRows.getChildCount() == 2);
        members.findViewById(R.id.ll_search).performClick();
        answerDialog("小");
        waitUntil(() -> memberRows.getChildCount() == 1 && rows(memberRows).get(0).startsWith("[小李"));

        UIHelper.startFamilyScreen(app, "FamilyRoomAddFragment", (int) fid);
        Activity rooms = next(members);
        final RecyclerView roomRows = ((PullToLoadView) rooms.findViewById(R.id.pullToLoadView)).getRecyclerView();
        // Picks the first of two offered rooms; the server later lists a room named "老王的房间" for
        // this family.
        waitUntil(() -> roomRows.getChildCount() == 2);
        roomRows.getChildAt(0).performClick();
        rooms.findViewById(R.id.btn_room_add).performClick();
        waitUntil(rooms::isFinishing);

        UIHelper.startFamilyScreen(app, "FamilyUserTitleFragment", (int) fid);
        Activity titles = next(rooms);
        titles.findViewById(R.id.tv_title_edit).performClick();
        final RecyclerView custom = titles.findViewById(R.id.cus_recyc);
        // After edit is tapped, the custom title list holds one row, which is renamed through a
        // dialog.
        waitUntil(() -> custom.getChildCount() == 1);
        custom.getChildAt(0).performClick();
        answerDialog("元老");
        waitUntil(() -> rows(custom).toString().contains("元老"));

        String info = post("family/info", "_key=" + key + "&fid=" + fid).toString();
        // The reply is searched as raw JSON text, so the expected pairs must match the server's
        // serialisation exactly.
        assertTrue(info, info.contains("\"notice\":\"大家好\"") && info.contains("\"name\":\"老王的房间\""));

        // From here screens act as the member, while key still belongs to the owner and is used to
        // read the family afterwards.
        signIn("13600000042", "小李");
        UIHelper.startFamilyScreen(app, "FamilySettingFragment", (int) fid);
        final Activity old = next(titles);
        waitFor(old, R.id.tv_family_name, "王家大院");
        old.findViewById(R.id.logout).performClick();
        // Confirms leaving in the alert dialog; the screen finishing marks the step as done.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(old::isFinishing);
        assertEquals(1, post("family/info", "_key=" + key + "&fid=" + fid).getAsJsonObject("family").get("memberCount").getAsInt());
    }

    /**
     * The owner sends a red pack of 90 diamonds in three shares out of 100 and fails to send a
     * second one. The member then grabs a share and the owner takes one, and the record and charm
     * rank show 30 each.
     */
    @Test
    public void redPacksSentTakenRecordedAndRanked() throws Exception {
        signIn("13600000051", "财神");
        String key = SessionManager.getInstance().getKey();
        final long fid = createFamily(key, "聚宝", "");
        // Set straight on the server record of the signed-in user: 100 covers one 90-diamond pack
        // and leaves 10, too few for the second.
        server.state().users.get(SessionManager.getInstance().getSession().getUser().getUserID()).diamonds = 100;
        String memberKey = user("13600000052", "招财");
        post("family/apply", "_key=" + memberKey + "&fid=" + fid);

        // No send button is clicked before the first sendRedPack, so the dialog it fills is
        // already up once this screen opens with the extra true.
        UIHelper.startFamilyScreen(app, "FamilyBonusFragment", (int) fid, true);
        Activity bonus = next(null);
        sendRedPack("90", "3");
        final RecyclerView list = ((PullToLoadView) bonus.findViewById(R.id.pullToLoadView)).getRecyclerView();
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("[财神 的红包, 剩余 3/3 个]", rows(list).get(0));
        bonus.findViewById(R.id.btn_send).performClick();
        sendRedPack("90", "3");
        waitToast("钻石不足");
        // The member grabs pack id 1 over HTTP before the owner taps it. The owner's share, 30, is
        // a third of 90.
        post("family/bonus/grab", "_key=" + memberKey + "&bonus_id=1");
        list.getChildAt(0).performClick();
        waitToast("已领取 30 钻石");

        UIHelper.startFamilyScreen(app, "FamilyBonusRecordFragment", (int) fid);
        Activity records = next(bonus);
        waitUntil(() -> texts(records.findViewById(R.id.vp_viewpager)).contains("30 钻石"));

        UIHelper.startFamilyScreen(app, "FamilyUserRankFragment", (int) fid);
        Activity rank = next(records);
        // The second FamilyUserRankListFragment on the rank screen is the charm list read below.
        final RecyclerView charm = ((PullToLoadView) fragment(rank, FamilyUserRankListFragment.class, 1).getView()
                .findViewById(R.id.pullToLoadView)).getRecyclerView();
        // Both users hold 30 after the grabs; the owner is ranked first.
        waitUntil(() -> charm.getChildCount() == 2 && rows(charm).get(0).equals("[第1名 财神, 30]"));
        ((ViewGroup) rank.findViewById(R.id.scv_Title)).getChildAt(2).performClick();
        // After the third title tab is clicked, the second row is the member's.
        waitUntil(() -> rows(charm).get(1).equals("[第2名 招财, 30]"));
        // AppRunner.recreateView must report 2 for the record screen's pager and 3 for the rank
        // screen's.
        assertEquals(2, AppRunner.recreateView(fragment(records, FamilyBonusRecordFragment.class, 0), R.id.vp_viewpager));
        assertEquals(3, AppRunner.recreateView(fragment(rank, FamilyUserRankFragment.class, 0), R.id.vp_viewpager));
    }

    /**
     * Fills the latest alert dialog, whose view's first two children are the amount and count
     * fields, then confirms it.
     */
    private void sendRedPack(String amount, String count) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup form = (ViewGroup) shadowOf(dialog).getView();
        ((android.widget.EditText) form.getChildAt(0)).setText(amount);
        ((android.widget.EditText) form.getChildAt(1)).setText(count);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private void waitToast(final String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Family id read from the app's session, not from the server.
     */
    private long fid() {
        return SessionManager.getInstance().getSession().getUser().getFamily().getId();
    }
}
