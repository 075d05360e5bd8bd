/*
 * Robolectric tests that drive the room screens against the test server reached through
 * server.state(). The first test takes a host through a guest's profile card, reporting, emotions,
 * sharing, inviting and the rank page. The second joins rooms from a notification and from a new
 * intent, and checks the mini room bar through a kick and a heartbeat time-out. The third checks
 * room-link parsing. Each test signs in through RoomTestBase, which sets me, and changes server
 * state before the app reads it.
 */
package com.raldelor.jiuban.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.raldelor.jiuban.AppRunner;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.logic.AppLogic;
import com.raldelor.jiuban.ui.dialog.ReportDialog;
import com.raldelor.jiuban.ui.main.MainActivity;
import com.raldelor.jiuban.ui.main.MainFragment;
import com.raldelor.jiuban.ui.main.RoomListFragment;
import com.raldelor.jiuban.ui.openim.custom.OpenImCustomLinkLogic;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;
import com.raldelor.jiuban.widget.message.MessageList;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The room's user card, report, emotions, share, invite and rank; notification joins; room links. */
public class RoomPartsTest extends RoomTestBase {

    /**
     * Seeds the server before entering: the guest sits in seat index 2 with 520 contributed and is
     * followed by me. The profile card, the one-row invite list and the rank line below all depend
     * on that. Later steps wait on a toast, a socket message or a view count rather than asserting
     * at once.
     */
    @Test
    public void userCardReportEmotionShareInviteAndRank() throws Exception {
        signIn("主播");
        long roomId = server.state().roomOf(me).roomID;
        Member guest = member("嘉宾", roomId);
        server.state().roomApi.data(roomId).seats[2] = guest.user.userID;
        server.state().roomApi.contribute(roomId, guest.user.userID, 520);
        server.state().followsOf(me.userID).add(guest.user.userID);
        RoomActivity activity = enter(roomId);

        // The third child of the first seat view opens the profile card of the guest seated above.
        ViewGroup seats = (ViewGroup) activity.findViewById(R.id.mic_users);
        ((ViewGroup) seats.getChildAt(0)).getChildAt(2).performClick();
        assertEquals("嘉宾", text(activity, R.id.tv_profile_title));
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.menu_grid);
        // View holders exist only after the grid is laid out, so the looper runs before item 3 is
        // looked up; that item opens the report dialog.
        AppRunner.settle(100);
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The report dialog is added by a fragment transaction, which must run before
        // findFragmentByTag can see it.
        activity.getSupportFragmentManager().executePendingTransactions();
        View report = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ReportDialog.class.getName())).getView();
        report.findViewById(R.id.tv_item2).performClick();
        report.findViewById(R.id.btn_sure).performClick();
        AppRunner.idleUntil(() -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The server records a report as reporter>target:reason, here reason 2 after tv_item2 was
        // chosen.
        assertTrue(server.state().roomApi.data(roomId).reports.contains(me.userID + ">" + guest.user.userID + ":2"));

        click(activity, R.id.cb_emotion);
        ViewGroup emotions = (ViewGroup) activity.findViewById(R.id.emotion_panel_view);
        // The emotion panel fills in later, so the test waits for all 3 entries before clicking
        // the second, 鼓掌.
        AppRunner.idleUntil(() -> emotions.getChildCount() == 3, 5000);
        emotions.getChildAt(1).performClick();
        // The guest's socket must receive the emotion as a msg command, and the host's own message
        // list must show it as well.
        assertEquals("鼓掌", guest.next("msg").getAsJsonObject("message").get("emotion").getAsString());
        MessageList list = (MessageList) activity.findViewById(R.id.message_list);
        AppRunner.idleUntil(() -> list.getMessages().toString().contains("主播 发送了表情 [鼓掌]"), 5000);

        click(activity, R.id.cb_share);
        click(activity, R.id.tv_share_wechat);
        // A failed share leaves cb_share unchecked, so cb_share is clicked again before each next
        // option.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_share)).isChecked());
        // Clearing the toast stops the Weibo assertion from passing on the earlier WeChat toast.
        ShadowToast.reset();
        click(activity, R.id.cb_share);
        click(activity, R.id.tv_share_weibo);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.cb_share);
        click(activity, R.id.tv_invite_friends);
        Activity invite = AppRunner.startNext(5000);
        RecyclerView friends = ((PullToLoadView) invite.findViewById(R.id.pullToLoadView)).getRecyclerView();
        AppRunner.idleUntil(() -> friends.getAdapter().getItemCount() == 1, 5000);
        // The friend row's view holder exists only after layout, hence the settle before it is
        // checked.
        AppRunner.settle(200);
        ((CheckBox) friends.findViewHolderForAdapterPosition(0).itemView).setChecked(true);
        click(invite, R.id.btn_room_add);
        AppRunner.idleUntil(() -> "已邀请 1 位好友".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(server.state().roomApi.data(roomId).invited.contains(guest.user.userID));

        // The rank page is the fourth child fragment of mainFragment, and its root view is a
        // MessageList with one line per contributor: rank, nick and amount.
        Fragment rank = activity.mainFragment.getChildFragmentManager().getFragments().get(3);
        assertEquals("[1. 嘉宾 520]", ((MessageList) rank.getView()).getMessages().toString());
    }

    /**
     * Looks for the mini room bar on the home screen. A MainFragment whose last root child is
     * visible wins. Otherwise each fragment's child fragments are scanned, and the first
     * RoomListFragment that has a view gives its rl_mini_room, shown or not. Null means neither
     * was found, which shown treats as hidden.
     */
    private static View miniRoom(FragmentActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment && shown(miniRoom(f))) {
                return miniRoom(f);
            }
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof RoomListFragment && page.getView() != null) {
                    return page.getView().findViewById(R.id.rl_mini_room);
                }
            }
        }
        return null;
    }

    /**
     * Takes the last child of the fragment's root view, so the fragment must already have a view
     * whose root is a ViewGroup.
     */
    private static View miniRoom(Fragment main) {
        ViewGroup view = (ViewGroup) main.getView();
        return view.getChildAt(view.getChildCount() - 1);
    }

    /**
     * Walks one session: a notification carried in MainActivity's intent extra opens room 1005,
     * and an admin's kick closes it. A new intent then joins 1006, and an unanswered heartbeat
     * ends that stay. Home is paused and resumed after each join, before the mini room bar is
     * checked.
     */
    @Test
    public void notificationJoinsMiniRoomKickAndHeartTimeOut() throws Exception {
        signIn("听众");
        Member admin = member("管理员", 1005);
        server.state().roomApi.data(1005).levels.put(admin.user.userID, 2);
        // The notification intent travels inside the outer intent under the key intent, with
        // message type 2 and the room id as a long under data.
        Intent notice = new Intent().putExtra("message", 2).putExtra("data", 1005L);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("intent", notice)).setup();
        assertTrue(AppRunner.startNext(5000) instanceof RoomActivity);
        home.pause().resume();
        assertTrue(shown(miniRoom(home.get())));
        ImageView avatar = (ImageView) ((ViewGroup) miniRoom(home.get())).getChildAt(0);
        // The avatar counts as loaded once its drawable is a BitmapDrawable.
        AppRunner.idleUntil(() -> avatar.getDrawable() instanceof BitmapDrawable, 5000);
        admin.send("{\"cmd\":\"kick\",\"user_id\":" + me.userID + ",\"message\":\"请离开\"}");
        AppRunner.idleUntil(() -> !shown(miniRoom(home.get())), 5000);
        assertFalse(RoomLogic.getInstance().isUserInRoom());

        // Called only for its effect, so the server has room 1006 before the app is told to join
        // it.
        server.state().roomApi.data(1006);
        home.newIntent(new Intent().putExtra("intent", new Intent().putExtra("jionRoom", 1006L)));
        AppRunner.idleUntil(() -> RoomLogic.getInstance().getRoomId() == 1006, 5000);
        home.pause().resume();
        assertTrue(shown(miniRoom(home.get())));
        // The server stops answering heartbeats, and the looper is advanced 5 seconds at a time,
        // at most 5 times (25 seconds), until the app drops out of the room. The finally block
        // turns answers back on even if the loop throws, so later tests get heartbeat replies.
        server.state().roomApi.socket.answerHeart = false;
        try {
            for (int i = 0; i < 5 && RoomLogic.getInstance().isUserInRoom(); i++) {
                ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
                AppRunner.settle(200);
            }
        } finally {
            server.state().roomApi.socket.answerHeart = true;
        }
        assertFalse(RoomLogic.getInstance().isUserInRoom());
        assertFalse(shown(miniRoom(home.get())));
        // The server's member list may change after the app has left, so the test waits for it
        // instead of checking once.
        AppRunner.idleUntil(() -> !server.state().roomApi.data(1006).members.contains(me.userID), 5000);
    }

    @Test
    public void roomLinksGiveTheRoomId() {
        OpenImCustomLinkLogic links = AppLogic.INSTANCE.getLogic(OpenImCustomLinkLogic.class);
        assertEquals(OpenImCustomLinkLogic.CustomType.ROOM, links.getContentCustomType("来玩 JB://1005"));
        assertEquals(1005, links.getRoomID("来玩 JB://1005"));
        String invite = "http://app.example/invite.html?roomId=1002";
        assertEquals(OpenImCustomLinkLogic.CustomType.ROOM, links.getContentCustomType(invite));
        assertEquals(1002, links.getRoomID(invite));
        assertEquals(OpenImCustomLinkLogic.CustomType.NONE, links.getContentCustomType("http://example.com/?roomid=1"));
    }
}
