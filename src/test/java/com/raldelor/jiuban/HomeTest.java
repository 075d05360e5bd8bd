/*
 * Drives the main screen through LaunchTest's launch with a stored session. It covers the daily
 * diamond claim and teen notice, the search, rank and my-room actions, the banner retry and
 * joining a followed live room, and the nearby list's retry, location and paging. Each test seeds
 * ServerState under its lock and overrides a route so the first requests fail. It then registers
 * the real API handlers and retries from the UI. The room a test joins is left after every test,
 * so the shared room logic starts each test outside any room.
 */
package com.raldelor.jiuban;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;
import com.raldelor.jiuban.actionbar.ActionBarActivity;
import com.raldelor.jiuban.server.RoomListApi;
import com.raldelor.jiuban.server.ServerState;
import com.raldelor.jiuban.server.StubServer;
import com.raldelor.jiuban.server.UserApi;
import com.raldelor.jiuban.ui.SearchActivity;
import com.raldelor.jiuban.ui.main.MainActivity;
import com.raldelor.jiuban.ui.main.RoomListFragment;
import com.raldelor.jiuban.ui.me.RankListFragment;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, its pages, its menu and the screens the menu opens. */
public class HomeTest extends LaunchTest {

    @After
    public void leaveRoom() {
        RoomLogic.getInstance().exitRoom();
    }

    @Test
    public void homeShowsTabsTeenNoticeOnceADayBaseDataAndDiamonds() {
        ServerState.User user = storedUser("阿明");
        // The counter lives in an array so the route lambda can change it; the first refusal
        // answers code 500 and raises the count to 1, the next 501, and so on.
        int[] refused = {0};
        server.route("user/diamond/receive", r -> {
            throw new StubServer.ApiError(500 + refused[0]++, "忙");
        });
        FragmentActivity home = (FragmentActivity) launch(null);
        // Exactly one refusal is seen before UserApi.register replaces the failing route, so
        // diamonds reaching the reward later show the app claimed again on its own after the
        // failure.
        AppRunner.idleUntil(() -> refused[0] == 1, 5000);
        AppRunner.settle(300);
        UserApi.register(server);
        // Idling the main looper five virtual seconds lets delayed work run, including the teen
        // notice dialog checked next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AlertDialog teen = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) teen.findViewById(R.id.tv_content)).getText().toString().contains("未成年人"));
        teen.findViewById(R.id.tv_iknow).performClick();
        assertFalse(teen.isShowing());
        // Waits until the server credited one reward, a fragment tagged update is attached and the
        // tab text is visible, so the later asserts see a finished home screen.
        AppRunner.idleUntil(() -> user.diamonds == UserApi.DIAMOND_REWARD
                && home.getSupportFragmentManager().findFragmentByTag("update") != null
                && AppRunner.visibleTexts(home).contains("游戏"), 8000);
        List<String> texts = AppRunner.visibleTexts(home);
        assertTrue(texts.containsAll(java.util.Arrays.asList("首页", "我的", "附近", "交友", "情感")));

        ShadowAlertDialog.reset();
        // A second MainActivity on the same day must show no teen dialog and must not claim again,
        // which the unchanged diamond count confirms.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AppRunner.settle(500);
        assertEquals(UserApi.DIAMOND_REWARD, user.diamonds);
        // After midnight only the screen still open claims again.
        int[] claims = {0};
        server.route("user/diamond/receive", r -> {
            claims[0]++;
            // Every further claim is counted and answered with error code 1, so the count is the
            // only effect.
            throw new StubServer.ApiError(1, "已领");
        });
        // The second screen is destroyed first, so exactly one claim after midnight means only the
        // open home screen claimed.
        second.destroy();
        Date now = new Date();
        // The jump lands 11 minutes past the next midnight; at 22:50 it is (23-22)*60+71-50 = 81
        // minutes, reaching 00:11.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes((23 - now.getHours()) * 60 + 71 - now.getMinutes()));
        AppRunner.settle(500);
        assertEquals(1, claims[0]);
    }

    @Test
    public void menuOpensSearchRankAndMyRoom() {
        ServerState state = server.state();
        ServerState.User me = storedUser("小林");
        synchronized (state) {
            ServerState.User star = state.createUser("", "星星", 0, "2001-1-1", "");
            // The current user gives the star 30 and the star gives the current user 500; the 500
            // gift's time is then set to 0.
            state.addGift(me.userID, star.userID, 30);
            state.addGift(star.userID, me.userID, 500);
            state.gifts.get(1).time = 0;
        }
        Activity home = launch(null);
        home.findViewById(R.id.action_search).performClick();
        Activity search = AppRunner.startNext(3000);
        assertTrue(search instanceof SearchActivity);
        ((EditText) search.findViewById(R.id.et_search)).setText("电台");
        search.findViewById(R.id.tv_search_btn).performClick();
        AppRunner.idleUntil(() -> AppRunner.visibleTexts(search).contains("深夜电台"), 5000);
        // The matching room must be listed, and neither another room's title nor the empty text
        // may be shown.
        assertFalse(AppRunner.visibleTexts(search).contains("一起聊天吧") || AppRunner.visibleTexts(search).contains("暂无数据"));
        ((EditText) search.findViewById(R.id.et_search)).setText("没有这种房");
        search.findViewById(R.id.tv_search_btn).performClick();
        AppRunner.idleUntil(() -> AppRunner.visibleTexts(search).contains("暂无数据"), 5000);

        home.findViewById(R.id.action_rank).performClick();
        ActionBarActivity rank = (ActionBarActivity) AppRunner.startNext(3000);
        // Without the 500 gift (time 0), the default segment's page 0 lists the receiver of the 30
        // gift and page 1 its sender; the third segment also counts the 500 gift, so the current
        // user ranks first.
        AppRunner.idleUntil(() -> "星星 30".equals(rows(rankPage(rank, 0))) && "小林 30".equals(rows(rankPage(rank, 1))), 5000);
        rank.getSupportActionBar().getSegmentView().getChildAt(2).performClick();
        AppRunner.idleUntil(() -> "小林 500 星星 30".equals(rows(rankPage(rank, 0))), 5000);
        rank.findViewById(R.id.action_desc).performClick();
        AppRunner.settle(200);
        assertEquals(app.getString(R.string.rank_desc_text), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the rank fragment's view is rebuilt, recreateView must report 3 for its view
        // pager.
        assertEquals(3, AppRunner.recreateView(rank.getSupportFragmentManager().getFragments().get(0), R.id.vp_viewpager));

        home.findViewById(R.id.action_myroom).performClick();
        // The my-room action must enter the room whose id equals the signed-in user's id.
        AppRunner.idleUntil(() -> RoomLogic.getInstance().getRoomId() == me.userID, 5000);
    }

    @Test
    public void homePageRetriesBannerAndFollowedLiveJoins() {
        ServerState state = server.state();
        ServerState.User me = storedUser("阿杰");
        ServerState.User star;
        synchronized (state) {
            star = state.createUser("", "主播小美", 0, "2001-1-1", "");
            // The star gets a room and the current user follows the star, so the home page can
            // show the star's live room.
            state.roomOf(star);
            state.followsOf(me.userID).add(star.userID);
        }
        // The banner route fails first, so the error panel appears; clicking it after
        // RoomListApi.register is the retry under test.
        server.route("banner", r -> {
            throw new StubServer.ApiError(500, "维护中");
        });
        Activity home = launch(null);
        View panel = home.findViewById(R.id.rl_error_panel);
        AppRunner.idleUntil(panel::isShown, 5000);
        RoomListApi.register(server);
        panel.performClick();
        AppRunner.idleUntil(() -> AppRunner.visibleTexts(home).contains("主播小美"), 5000);
        assertFalse(panel.isShown());
        assertEquals(2, ((ViewPager) home.findViewById(R.id.id_banner)).getAdapter().getCount());
        ((View) withText(home.getWindow().getDecorView(), "主播小美").getParent()).performClick();
        AppRunner.idleUntil(() -> RoomLogic.getInstance().getRoomId() == star.userID, 5000);
    }

    @Test
    public void nearbyListRetriesPagesAndLocates() {
        ServerState state = server.state();
        storedUser("阿南");
        synchronized (state) {
            // Eight extra rooms with ids 2001 to 2008 are seeded next to whatever the registered
            // list API serves.
            for (int i = 1; i <= 8; i++) {
                ServerState.Room room = new ServerState.Room();
                room.roomID = 2000 + i;
                room.title = "附近房间" + i;
                state.rooms.put(room.roomID, room);
            }
        }
        server.route("room/list/v2", r -> {
            throw new StubServer.ApiError(500, "忙");
        });
        FragmentActivity home = (FragmentActivity) launch(null);
        Fragment main = home.getSupportFragmentManager().getFragments().get(0);
        RoomListFragment nearby = (RoomListFragment) main.getChildFragmentManager().getFragments().get(0);
        PullToLoadView list = nearby.getView().findViewById(R.id.pullToLoadView);
        AppRunner.idleUntil(() -> list.getEmptyLayout().isShown(), 5000);
        // The network provider is enabled and the permission granted, and the result is delivered
        // by hand with the request code the activity last used, because Robolectric shows no
        // permission prompt.
        ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        nearby.getView().findViewById(R.id.btn_open_location).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(23.1291);
        here.setLongitude(113.2644);
        location.simulateLocation(here);
        AppRunner.settle(300);
        // The list route still fails, so even with a location fix the empty layout stays until the
        // real handlers are registered.
        AppRunner.idleUntil(() -> list.getEmptyLayout().isShown(), 5000);

        RoomListApi.register(server);
        list.getEmptyLayout().performClick();
        RecyclerView rooms = list.getRecyclerView();
        // The first page must hold 13 items, and the row at index 1 must start with the expected
        // room title.
        AppRunner.idleUntil(() -> rooms.getAdapter().getItemCount() == 13, 5000);
        assertTrue(rows(rooms.getChildAt(1)).startsWith("开黑五排"));
        // Scrolling to the last position, index 12, must trigger a further page that grows the
        // adapter past 13.
        rooms.scrollToPosition(12);
        AppRunner.idleUntil(() -> rooms.getAdapter().getItemCount() > 13, 5000);
    }

    /**
     * Returns the recycler of the attached RankListFragment whose type argument matches and whose
     * view exists. It returns null while none does, and rows(null) then gives an empty string, so
     * waiting predicates stay false instead of throwing.
     */
    private static View rankPage(Activity rank, int type) {
        for (Fragment f : AppRunner.fragments((FragmentActivity) rank)) {
            if (f instanceof RankListFragment && f.getArguments().getInt("type") == type && f.getView() != null) {
                return ((PullToLoadView) f.getView()).getRecyclerView();
            }
        }
        return null;
    }

    /**
     * Flattens a view tree depth-first into its texts joined by single spaces, skipping texts that
     * are empty or a single digit. A row showing 1, 小林 and 500 thus reads "小林 500".
     */
    private static String rows(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && !((TextView) view).getText().toString().matches("\\d?")) {
            out.append(((TextView) view).getText()).append(' ');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(rows(((ViewGroup) view).getChildAt(i))).append(' ');
        }
        return out.toString().trim().replaceAll(" +", " ");
    }
}
