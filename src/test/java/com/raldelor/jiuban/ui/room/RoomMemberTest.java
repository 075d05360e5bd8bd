/*
 * Tests the room's member pages, the member menu and RoomPermission by entering rooms through
 * RoomTestBase and shaping the server's room data directly. The pages are child fragments of
 * activity.mainFragment: index 1 is the online list and index 2 the manager list, each a
 * PullToLoadView. Menu actions that need a confirmation go through confirm, which searches every
 * page's child fragments for a showing ConfirmDialog. Permission checks are run against the client
 * and then repeated as server calls, expecting answer codes 0 or -1.
 */
package com.raldelor.jiuban.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.raldelor.jiuban.AppRunner;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.RoomMember;
import com.raldelor.jiuban.server.RoomApi;
import com.raldelor.jiuban.server.ServerState;
import com.raldelor.jiuban.ui.adapter.RoomMemberAdapter;
import com.raldelor.jiuban.ui.dialog.ConfirmDialog;
import com.raldelor.jiuban.ui.room.data.RoomMemberLevel;
import com.raldelor.jiuban.ui.room.logic.RoomPermission;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The member lists, the member menu and RoomPermission's rules. */
public class RoomMemberTest extends RoomTestBase {

    /**
     * Returns the RecyclerView inside the member_list PullToLoadView of the mainFragment child at
     * the given position.
     */
    private RecyclerView page(RoomActivity activity, int position) {
        Fragment f = activity.mainFragment.getChildFragmentManager().getFragments().get(position);
        return ((PullToLoadView) f.getView().findViewById(R.id.member_list)).getRecyclerView();
    }

    /**
     * Clicks positive on every showing ConfirmDialog among the pages' child fragments and
     * dismisses it, then settles 200 ms so the resulting request can start.
     */
    private static void confirm(RoomActivity activity) {
        Fragment room = activity.mainFragment;
        for (Fragment page : room.getChildFragmentManager().getFragments()) {
            page.getChildFragmentManager().executePendingTransactions();
            Fragment d = page.getChildFragmentManager().findFragmentByTag(ConfirmDialog.class.getName());
            if (d != null && ((DialogFragment) d).getDialog().isShowing()) {
                ((AlertDialog) ((DialogFragment) d).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                ((DialogFragment) d).dismiss();
            }
        }
        AppRunner.settle(200);
    }

    @Test
    public void onlineAndManagerListsPageRefreshAndRetry() throws Exception {
        signIn("房主甲");
        long roomId = server.state().roomOf(me).roomID;
        RoomApi.RoomData data = server.state().roomApi.data(roomId);
        // 30 audience members plus the owner make 31; the first page holds 24 rows with 观众0 first,
        // and scrolling to row 23 loads the remaining 7.
        for (int i = 0; i < 30; i++) {
            data.members.add(user("观众" + i).userID);
        }
        RoomActivity activity = enter(roomId);
        RecyclerView online = page(activity, 1);
        AppRunner.idleUntil(() -> online.getAdapter().getItemCount() == 24, 5000);
        assertEquals("观众0", ((RoomMemberAdapter) online.getAdapter()).getItems().get(0).getUser().getNick());
        online.scrollToPosition(23);
        AppRunner.idleUntil(() -> online.getAdapter().getItemCount() == 31, 5000);

        data.members.add(user("迟到").userID);
        // SwipeRefreshLayout's listener is read by reflection and called directly; after refresh
        // the list shows only a first page of 24 again, although 32 members now exist.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) online.getParent();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppRunner.idleUntil(() -> online.getAdapter().getItemCount() == 24, 5000);

        RecyclerView managers = page(activity, 2);
        long vp = ((RoomMemberAdapter) online.getAdapter()).getItems().get(1).getUser().getUserID();
        // The second online row is made VP on the server, so the manager list should hold one row.
        data.levels.put(vp, RoomApi.VP);
        String key = key();
        // Removing the session makes the next manager load fail, which gives the empty layout a
        // retry click listener; session edits happen under the server state's monitor.
        synchronized (server.state()) {
            server.state().sessions.remove(key);
        }
        ((RoomMemberFragment) activity.mainFragment.getChildFragmentManager().getFragments().get(2)).updateMemberList();
        PullToLoadView managerView = (PullToLoadView) managers.getParent().getParent();
        AppRunner.idleUntil(() -> managerView.getEmptyLayout().hasOnClickListeners(), 5000);
        synchronized (server.state()) {
            server.state().sessions.put(key, me.userID);
        }
        // With the session restored, clicking the empty layout retries and loads the one VP, whose
        // row shows its level icon.
        managerView.getEmptyLayout().performClick();
        AppRunner.idleUntil(() -> managers.getAdapter().getItemCount() == 1, 5000);
        AppRunner.settle(300);
        assertTrue(shown(managers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_level)));
    }

    @Test
    public void memberMenuActions() throws Exception {
        signIn("房主乙");
        long roomId = server.state().roomOf(me).roomID;
        Member guest = member("客人", roomId);
        RoomActivity activity = enter(roomId);
        RecyclerView online = page(activity, 1);
        AppRunner.idleUntil(() -> online.getAdapter().getItemCount() == 2, 5000);
        AppRunner.settle(300);
        // The owner's and the guest's order in the online list is not fixed, so the guest's row is
        // looked up.
        int row = ((RoomMemberAdapter) online.getAdapter()).getItems().get(0).getUser().getUserID() == guest.user.userID ? 0 : 1;

        menu(online, row, "设为VP");
        confirm(activity);
        AppRunner.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(Integer.valueOf(RoomApi.VP), server.state().roomApi.data(roomId).levels.get(guest.user.userID));

        menu(online, row, "邀请上麦");
        AppRunner.idleUntil(() -> AppRunner.visibleTexts(activity).contains("客人"), 5000);
        // Inviting to the mic puts the guest in seat 0 and shows the nick on screen.
        assertEquals(guest.user.userID, server.state().roomApi.data(roomId).seats[0]);

        menu(online, row, "关注");
        AppRunner.idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(server.state().followsOf(me.userID).contains(guest.user.userID));

        menu(online, row, "私聊");
        assertEquals("私聊：客人", text(activity, R.id.tv_user_info));

        menu(online, row, "取消VP");
        confirm(activity);
        AppRunner.idleUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(server.state().roomApi.data(roomId).levels.containsKey(guest.user.userID));

        menu(online, row, "踢出房间");
        confirm(activity);
        // Kicking sends the guest a kickout frame with this message and puts them on the room's
        // blacklist.
        assertEquals("你已被房主或管理员请出房间", guest.next("kickout").get("message").getAsString());
        assertTrue(server.state().roomApi.data(roomId).black.contains(guest.user.userID));
    }

    /**
     * Builds a RoomMember from JSON holding only the user id and room level, enough for the
     * permission checks.
     */
    private static RoomMember member(long uid, int level) {
        return new Gson().fromJson("{\"user\":{\"userID\":" + uid + "},\"roomlevel\":" + level + "}", RoomMember.class);
    }

    @Test
    public void permissionRulesHoldThroughTheServer() throws Exception {
        ServerState.User owner = user("房主丙");
        long roomId = server.state().roomOf(owner).roomID;
        RoomApi.RoomData data = server.state().roomApi.data(roomId);
        ServerState.User admin = user("管理"), vip = user("贵宾"), plain = user("路人");
        data.levels.put(admin.userID, RoomApi.ADMIN);
        data.levels.put(vip.userID, RoomApi.VIP);

        // The signed-in user is made VP before joining, so the checks below run with VP rights:
        // VIP may be set or cancelled, ADMIN may not, and an admin may be acted on but the owner
        // may not.
        signIn("副房主");
        data.levels.put(me.userID, RoomApi.VP);
        RoomLogic.getInstance().joinRoom(roomId);
        AppRunner.idleUntil(() -> RoomLogic.getInstance().isUserInRoom(), 5000);
        RoomPermission p = RoomPermission.getInstance();
        assertTrue(p.canSetMemberLevel(member(plain.userID, 0), RoomMemberLevel.VIP));
        assertFalse(p.canSetMemberLevel(member(plain.userID, 0), RoomMemberLevel.ADMIN));
        assertTrue(p.canCancelMemberLevel(member(vip.userID, RoomMemberLevel.VIP), RoomMemberLevel.VIP));
        assertFalse(p.canCancelMemberLevel(member(admin.userID, RoomMemberLevel.ADMIN), RoomMemberLevel.ADMIN));
        assertTrue(p.canOptionUser(admin.userID));
        assertFalse(p.canOptionUser(owner.userID));
        String key = key();
        // The server must agree with the client: this VP's level 3 request answers 0, while level
        // 2 and deleting the admin's level answer -1.
        assertEquals(0, post("room/userlevel/set", "_key=" + key + "&room_id=" + roomId + "&user_id=" + plain.userID + "&room_user_level=3").get("code").getAsInt());
        assertEquals(-1, post("room/userlevel/set", "_key=" + key + "&room_id=" + roomId + "&user_id=" + plain.userID + "&room_user_level=2").get("code").getAsInt());
        assertEquals(-1, post("room/userlevel/delete", "_key=" + key + "&room_id=" + roomId + "&user_id=" + admin.userID + "&room_user_level=2").get("code").getAsInt());

        // Three more VPs are added and the VIP's level is removed; signed in as the owner,
        // granting VP is refused while ADMIN is allowed, and setting level 1 on the former VIP
        // answers -1.
        for (int i = 0; i < 3; i++) {
            data.levels.put(user("VP" + i).userID, RoomApi.VP);
        }
        data.levels.remove(vip.userID);
        signIn(owner);
        RoomLogic.getInstance().joinRoom(roomId);
        AppRunner.idleUntil(() -> RoomLogic.getInstance().isOW(), 5000);
        assertFalse(p.canSetMemberLevel(member(plain.userID, 0), RoomMemberLevel.VP));
        assertTrue(p.canSetMemberLevel(member(plain.userID, 0), RoomMemberLevel.ADMIN));
        assertTrue(p.canOptionUser(admin.userID));
        assertEquals(-1, post("room/userlevel/set", "_key=" + key() + "&room_id=" + roomId + "&user_id=" + vip.userID + "&room_user_level=1").get("code").getAsInt());
    }
}
