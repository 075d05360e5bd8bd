/*
 * Walks the me section screens one by one against the test server: a profile and following, the
 * relation tabs, settings switches and logout, notification settings, about and update, the level
 * and VIP rules, share rewards, character choice, the notice list and the permission guide. Each
 * test seeds the user held by the server and opens the screen from the me tab or through UIHelper.
 * It then waits for the text or server state that the expected request leaves behind. Clicks on
 * one screen are spaced with pause, because a click that quickly follows another can be ignored,
 * as the settings test shows for the location switch.
 */
package com.raldelor.jiuban.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;

import com.raldelor.jiuban.AppRunner;
import com.raldelor.jiuban.BuildConfig;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.logic.AppLogic;
import com.raldelor.jiuban.logic.login.LoginLogic;
import com.raldelor.jiuban.server.MeApi;
import com.raldelor.jiuban.server.ServerState;
import com.raldelor.jiuban.ui.LoginSetActivity;
import com.raldelor.jiuban.ui.game.guard.VivoSixHousekeeperActivity;
import com.raldelor.jiuban.ui.me.income.IncomeFragment;
import com.raldelor.jiuban.ui.me.setting.NotificationFragment;
import com.raldelor.jiuban.ui.utils.UIHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile, relations, settings and their pages, rules with level and VIP, share rewards, character, notices, guides. */
public class MeScreensTest extends MeTestBase {

    @Test
    public void profileShowsTheUserThenFollows() throws Exception {
        // The other user is created by a real sign-in, which gives male and a birthday of 25
        // March, and is then logged out. The test waits until the server drops that user's session
        // before the next sign-in.
        final ServerState.User other = signIn("13700000001", "小红");
        AppLogic.INSTANCE.getLogic(LoginLogic.class).logout();
        waitUntil(() -> !server.state().sessions.containsValue(other.userID));
        other.me.city = "上海";
        // Position 0 hides the city, so the page shows it as private even though a city is set.
        other.me.postion = 0;
        other.me.vip = 2;
        other.me.gifts.put("玫瑰", 3);
        server.state().roomOf(other);
        final ServerState.User me = signIn("13700000002", "小明");
        Activity page = open(() -> UIHelper.startProfileActivity(app, other.userID));
        waitText(page, R.id.tv_nick, "小红");
        assertTrue(text(page, R.id.tv_gender_age).startsWith("男 "));
        // The birthday set by signIn, 25 March, gives Aries.
        assertEquals("白羊座", text(page, R.id.tv_constellation));
        assertTrue(text(page, R.id.tv_dynamic_info).matches("最近在线：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("所在地：保密", text(page, R.id.tv_city));
        assertEquals("贵族 VIP2", text(page, R.id.tv_vip_arrow));
        assertEquals("小红的房间", text(page, R.id.tv_room));
        assertEquals("玫瑰 x3", text(page, R.id.rv_receive_gift));
        assertEquals("未关注", text(page, R.id.tv_relation));

        // Following updates the relation text, raises the fans count to 1 and records the follow
        // on the server.
        page.findViewById(R.id.ll_follow).performClick();
        waitText(page, R.id.tv_relation, "已关注");
        assertEquals("1", text(page, R.id.tv_fansnum));
        assertTrue(server.state().followsOf(me.userID).contains(other.userID));
    }

    @Test
    public void relationTabsListFriendsAndFans() throws Exception {
        ServerState.User a = user("13700000003", "阿甲");
        ServerState.User b = user("13700000004", "阿乙");
        ServerState.User me = signIn("13700000005", "阿丙");
        // This user and a follow each other, while b only follows this user. So list type 0 shows
        // a alone, and list type 1 shows both.
        server.state().followsOf(me.userID).add(a.userID);
        server.state().followsOf(a.userID).add(me.userID);
        server.state().followsOf(b.userID).add(me.userID);
        FragmentActivity page = (FragmentActivity) fromMeTab(R.string.relation);
        idle();
        View[] lists = new View[3];
        // Lists are indexed by each fragment's type argument, not by fragment order.
        for (Fragment f : AppRunner.fragments(page)) {
            if (f instanceof RelationListFragment) {
                lists[f.getArguments().getInt("type")] = f.getView().findViewById(R.id.pullToLoadView);
            }
        }
        waitRows(lists[0], "阿甲 ID " + a.userID);
        waitRows(lists[1], "阿甲 ID " + a.userID, "阿乙 ID " + b.userID);
        assertEquals(3, AppRunner.recreateView(page.getSupportFragmentManager().getFragments().get(0), R.id.vp_viewpager));
    }

    @Test
    public void settingsSwitchesOpenNoticesAndLogout() throws Exception {
        final ServerState.User me = signIn("13700000006", "设置");
        me.me.vip = 1;
        final Activity page = fromMeTab(R.string.settings);
        // The location switch starts off, and turning it on sets position 0 in the session and on
        // the server.
        final CheckBox location = page.findViewById(R.id.btn_location_hidden);
        assertFalse(location.isChecked());
        location.performClick();
        waitUntil(() -> location.isChecked() && SessionManager.getInstance().getSession().getPostion() == 0);
        assertEquals(0, me.me.postion);
        // Lets real time pass before the next click.
        pause(700);
        final CheckBox vip = page.findViewById(R.id.btn_vip_hidden);
        vip.performClick();
        idle();
        // Clicked right after the VIP switch, the location switch stays checked, so this quick
        // second click is ignored. The VIP click still goes through and sets vipswitch to 0.
        location.performClick();
        assertTrue(location.isChecked());
        waitUntil(() -> vip.isChecked() && me.me.vipswitch == 0);
        pause(700);
        page.findViewById(R.id.tv_invent_notice).performClick();
        assertEquals(NotificationFragment.class.getName(), started());
        pause(700);
        // Logout needs the dialog's positive button. It then opens the sign-in screen and ends the
        // session.
        page.findViewById(R.id.logout).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginSetActivity.class.getName(), started());
        assertFalse(SessionManager.getInstance().isLogin());
    }

    @Test
    public void notificationSwitchAndFollowedUsers() throws Exception {
        ServerState.User a = user("13700000007", "阿丁");
        final ServerState.User me = signIn("13700000008", "提醒");
        server.state().followsOf(me.userID).add(a.userID);
        Activity page = open(() -> UIHelper.startNotificationActivity(app));
        View list = page.findViewById(R.id.notify_list);
        // The one followed user appears with notifications on, and clicking the row turns them off
        // for that user on the server.
        waitRows(list, "阿丁 提醒");
        ((com.fastwork.uibase.widget.pulltoloadview.PullToLoadView) list).getRecyclerView().getChildAt(0).performClick();
        waitRows(list, "阿丁 不提醒");
        assertTrue(me.me.notifyOff.contains(a.userID));
        // The room notification master switch sets notifyAll to 0 and hides the per-user list.
        page.findViewById(R.id.btn_invent_room_notification).performClick();
        waitUntil(() -> me.me.notifyAll == 0);
        assertEquals(View.GONE, page.findViewById(R.id.ll_notify_list).getVisibility());
    }

    @Test
    public void aboutShowsVersionAndFindsTheUpdate() throws Exception {
        signIn("13700000009", "关于");
        final FragmentActivity page = (FragmentActivity) open(() -> UIHelper.startAboutActivity(app));
        // The version line reads BuildConfig.VERSION_NAME.
        assertEquals("当前版本 " + BuildConfig.VERSION_NAME, text(page, R.id.tv_curr_version));
        page.findViewById(R.id.rl_update).performClick();
        // Checking for an update shows the latest-version icon and adds a fragment tagged update.
        waitUntil(() -> page.findViewById(R.id.iv_latest_version).getVisibility() == View.VISIBLE);
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("update"));
    }

    @Test
    public void rulesOpenLevelAndVip() throws Exception {
        ServerState.User me = signIn("13700000010", "规则");
        // Level 12 with 1150 exp shows 1150 / 1200 and 50 to go.
        me.level = 12;
        me.me.exp = 1150;
        me.diamonds = 150;
        Activity rules = fromMeTab(R.string.setting_main_rule_title);
        rules.findViewById(R.id.tv_rule_level).performClick();
        Activity level = next();
        waitText(level, R.id.tv_level, "LV.12 青铜");
        assertEquals("经验 1150 / 1200，距下一级还差 50", text(level, R.id.tv_level_exp));
        pause(500);
        // Opening VIP1 costs 100 diamonds, so 150 leaves 50, and a second open is refused for lack
        // of balance.
        rules.findViewById(R.id.tv_rule_vip).performClick();
        Activity vip = next();
        waitText(vip, R.id.tv_vip_price, "开通 VIP1：100 钻石 / 30天");
        assertEquals("未开通贵族", text(vip, R.id.tv_vip_level));
        vip.findViewById(R.id.btn_open_vip).performClick();
        waitText(vip, R.id.tv_vip_level, "贵族 VIP1");
        assertEquals(50, me.diamonds);
        vip.findViewById(R.id.btn_open_vip).performClick();
        waitToast("开通失败，请检查钻石余额");
    }

    @Test
    public void shareRewardsCountsStandInShareAndReward() throws Exception {
        ServerState.User me = signIn("13700000011", "分享");
        // Two QQ shares are seeded, and a fresh profile counts as 28% complete.
        me.me.shares[0] = 2;
        Activity page = fromMeTab(R.string.share_list);
        waitText(page, R.id.tv_qq_num, "已分享 2 次");
        assertEquals("资料完成度 28%", text(page, R.id.tv_complete_rate_num));
        page.findViewById(R.id.tv_share_qq).performClick();
        waitToast("分享失败");
        // Clearing toasts means the next waitToast can only be met by a toast the Weibo share
        // causes.
        ShadowToast.reset();
        page.findViewById(R.id.tv_share_weibo).performClick();
        // Feeds a successful result for request code 1, and the share still reports failure.
        shadowOf(page).callOnActivityResult(1, Activity.RESULT_OK, new Intent());
        waitToast("分享失败");
        idle();
        page.findViewById(R.id.tv_info_complete_rate_reward).performClick();
        waitToast("资料完成度未达到100%");
        // Filling in the avatar, signature, city, hometown and hobbies brings completion to 100%,
        // and the reward then adds 50 diamonds.
        me.avatar = "a.png";
        me.me.signature = me.me.city = me.me.hometown = me.me.hobbies = "有";
        int diamonds = me.diamonds;
        idle();
        page.findViewById(R.id.tv_info_complete_rate_reward).performClick();
        waitToast("领取成功，获得 50 钻石");
        assertEquals(diamonds + 50, me.diamonds);
    }

    @Test
    public void selectCharactorThenEnter() throws Exception {
        ServerState.User me = signIn("13700000012", "学生");
        final Activity page = open(() -> app.startActivity(new android.content.Intent(app, com.raldelor.jiuban.ui.SelectCharactorActivity.class)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)));
        // Enter stays disabled until a character is picked. Picking school stores charactor 1 on
        // the server and closes the screen.
        assertFalse(page.findViewById(R.id.btn_enter_gband).isEnabled());
        page.findViewById(R.id.fl_school).performClick();
        idle();
        page.findViewById(R.id.btn_enter_gband).performClick();
        waitUntil(() -> page.isFinishing());
        assertEquals(1, me.me.charactor);
    }

    @Test
    public void noticesWithUnreadCountsOpenTheirScreen() throws Exception {
        ServerState.User me = signIn("13700000013", "通知");
        MeApi.Record notice = new MeApi.Record("提现申请已提交", 0);
        // A type-8 notice with one unread cash notice: its row joins title, content and time, the
        // header shows the unread counts, and clicking the row opens IncomeFragment.
        notice.type = 8;
        notice.content = "提现 10 元";
        me.me.notices.add(notice);
        me.unread.put("cash", 1);
        Activity page = open(() -> UIHelper.startNotifyActivity(app));
        View list = page.findViewById(R.id.pullToLoadView);
        waitRows(list, "提现申请已提交 提现 10 元 " + notice.time);
        waitText(page, R.id.tv_list_header, "未读：礼物 0，提现 1，约玩 0");
        ((com.fastwork.uibase.widget.pulltoloadview.PullToLoadView) list).getRecyclerView().getChildAt(0).performClick();
        assertEquals(IncomeFragment.class.getName(), started());
    }

    @Test
    public void permissionGuideLeadsToHousekeeperAndCloses() throws Exception {
        // The guide's okay button opens the housekeeper guide and finishes the guide, and the
        // housekeeper's okay button finishes it in turn.
        Activity guide = open(() -> UIHelper.startPermissionsGuardActivity(app));
        guide.findViewById(R.id.btn_okay_befo).performClick();
        Activity keeper = next();
        assertTrue(guide.isFinishing());
        assertEquals(VivoSixHousekeeperActivity.class, keeper.getClass());
        keeper.findViewById(R.id.btn_okay).performClick();
        assertTrue(keeper.isFinishing());
    }

    /**
     * Lets ms of real time pass, then runs the tasks pending on the main looper.
     */
    private void pause(long ms) throws InterruptedException {
        Thread.sleep(ms);
        idle();
    }

    /**
     * Waits until the latest toast has exactly this text.
     */
    private void waitToast(final String toast) throws Exception {
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }
}
