/*
 * Drives the family screens against the test server. Two families are created by other users, then
 * a third user signs in, browses the recommend tabs and the recommend list, searches, joins, and
 * sees the join state follow changes made on the server. Each step opens the next screen with
 * next(), which returns the activity started by the previous click, so the order of clicks
 * matters. The private list helper finds a tab's list by its fragment's type argument, so the test
 * does not depend on which fragment index holds which tab.
 */
package com.raldelor.jiuban.ui.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raldelor.jiuban.AppRunner;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.logic.data.FamilyEnum;
import com.raldelor.jiuban.ui.family.family.FamilyRecommendFragment;
import com.raldelor.jiuban.ui.family.family.FamilyRecommendListFragment;
import com.raldelor.jiuban.ui.family.family.RecommendFamilyFragment;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Finding a family (recommend tabs, search) and the join notices (joined, failed, kicked out). */
public class FindFamilyTest extends FamilyTestBase {

    @Test
    public void tabsListByTypeAndSearchFindsAFamilyToJoin() throws Exception {
        createFamily(user("13600000001", "星辰族长"), "星辰", "1");
        createFamily(user("13600000002", "江湖族长"), "江湖", "2");
        signIn("13600000003", "小白");
        Activity tabs = openScreen(FamilyRecommendFragment.class);
        final RecyclerView all = list(tabs, 0);
        final RecyclerView game = list(tabs, 1);
        // Waits until both tabs have loaded. The all tab must have at least four rows, with row 0
        // being the not-joined notice, and the game tab exactly three.
        waitUntil(() -> all.getChildCount() >= 4 && game.getChildCount() == 3);
        assertEquals("[你还没有加入家族]", rows(all).get(0));
        assertTrue(rows(game).get(2).startsWith("[星辰"));
        // Recreating the tab pager's view inside the tabs fragment is expected to make
        // AppRunner.recreateView return 3.
        assertEquals(3, AppRunner.recreateView(fragment(tabs, FamilyRecommendFragment.class, 0), R.id.vp_viewpager));

        // Row 1 of the all tab opens the search screen.
        all.getChildAt(1).performClick();
        Activity search = next(tabs);
        type(search, R.id.et_search, "江湖");
        search.findViewById(R.id.tv_search_btn).performClick();
        final RecyclerView found = ((PullToLoadView) search.findViewById(R.id.pullToLoadView)).getRecyclerView();
        waitUntil(() -> found.getChildCount() == 1);
        found.getChildAt(0).performClick();
        Activity page = next(search);
        waitFor(page, R.id.tv_family_name, "江湖");
        page.findViewById(R.id.btn_apply).performClick();
        // The member count reaching 2, the owner plus this user, shows that the join reached the
        // server and the page reloaded.
        waitFor(page, R.id.tv_family_member, "成员 2 人");
        assertEquals("已加入家族", ShadowToast.getTextOfLatestToast());
        // Once joined, the apply bar is hidden and the session's user carries the joined family.
        assertEquals(View.GONE, page.findViewById(R.id.ll_bottom_bar).getVisibility());
        assertEquals("江湖", SessionManager.getInstance().getSession().getUser().getFamily().getName());
        page.findViewById(R.id.action_family_setting).performClick();
        Activity setting = next(page);
        waitFor(setting, R.id.tv_family_name, "江湖");
        // Leaving through the settings' logout needs the positive button of the confirm dialog,
        // after which the settings screen finishes.
        setting.findViewById(R.id.logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(setting::isFinishing);
    }

    @Test
    public void joinFailsInAFamilyAndRowZeroFollowsJoinAndKick() throws Exception {
        String ownerKey = user("13600000011", "青云族长");
        // Family ids are longs, but the family page takes an int, hence the casts below.
        final long fid = createFamily(ownerKey, "青云", "");
        long other = createFamily(user("13600000012", "紫霞族长"), "紫霞", "");
        signIn("13600000013", "小青");
        Activity host = openScreen(RecommendFamilyFragment.class);
        final RecyclerView list = ((PullToLoadView) host.findViewById(R.id.pullToLoadView)).getRecyclerView();
        waitUntil(() -> list.getChildCount() == 4);
        // Row 2 of the four-row list opens a family's info screen, and joining there updates row 0
        // of the list that is still open.
        list.getChildAt(2).performClick();
        final Activity info = next(host);
        waitFor(info, R.id.tv_family_intro, "");
        info.findViewById(R.id.rl_apply_for_join).performClick();
        waitUntil(() -> rows(list).get(0).contains("已加入"));
        waitUntil(() -> info.findViewById(R.id.rl_apply_for_join).getVisibility() == View.GONE);

        UIHelper.startFamilyMainActivity(app, (int) other);
        Activity otherPage = next(host);
        waitFor(otherPage, R.id.tv_family_name, "紫霞");
        otherPage.findViewById(R.id.btn_apply).performClick();
        // A second join while already in a family is refused with a toast, and the user's family
        // does not switch.
        waitUntil(() -> "你已经加入了家族".equals(ShadowToast.getTextOfLatestToast()));

        String me = String.valueOf(SessionManager.getInstance().getSession().getUser().getUserID());
        // Kicks the signed-in user through the server with the owner's key. Reopening the first
        // family's page lets the app learn of this, after which row 0 returns to the not-joined
        // notice.
        post("family/kick", "_key=" + ownerKey + "&fid=" + fid + "&uid=" + me);
        UIHelper.startFamilyMainActivity(app, (int) fid);
        next(host);
        waitUntil(() -> rows(list).get(0).equals("[你还没有加入家族]"));
        assertFalse(SessionManager.getInstance().getSession().getUser().getFamily().getId() == fid);
    }

    /**
     * Returns the recycler of the tab whose fragment type argument equals the value of the
     * RecommendType at position page. Only fragments 0 to 2 are checked, and no match throws
     * AssertionError. For example, page 1 takes RecommendType.values()[1] and scans the three
     * fragments for that type.
     */
    private RecyclerView list(Activity tabs, int page) {
        for (int i = 0; i < 3; i++) {
            FamilyRecommendListFragment f = fragment(tabs, FamilyRecommendListFragment.class, i);
            if (f.getArguments().getInt("type") == FamilyEnum.RecommendType.values()[page].value()) {
                return ((PullToLoadView) f.getView().findViewById(R.id.pullToLoadView)).getRecyclerView();
            }
        }
        throw new AssertionError();
    }
}
