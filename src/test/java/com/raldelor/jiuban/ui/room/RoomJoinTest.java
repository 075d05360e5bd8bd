/*
 * Tests joining rooms from the home screen and the room screen itself, on top of RoomTestBase's
 * sign-in, entry and test-member helpers. Joins start either from tapRoom on the home screen or
 * from home.joinRoomImp.joinRoom, and progress is read from the RoomLogic singleton (room id,
 * isUserInRoom, isOW) and from the server's room data. Dialogs are DialogFragments found by their
 * class name as tag, after pending fragment transactions are flushed. Server flags such as a
 * room's lock or the socket's answerJoin are changed in place on server.state() and set back
 * afterwards.
 */
package com.raldelor.jiuban.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import com.google.gson.JsonObject;
import com.raldelor.jiuban.AppRunner;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.service.message.SocketServiceManager;
import com.raldelor.jiuban.ui.dialog.ConfirmDialog;
import com.raldelor.jiuban.ui.dialog.EnterRoomPasswordDialog;
import com.raldelor.jiuban.ui.dialog.GiftDialog;
import com.raldelor.jiuban.ui.dialog.LoadingDialog;
import com.raldelor.jiuban.ui.main.MainActivity;
import com.raldelor.jiuban.ui.room.data.SeatStatus;
import com.raldelor.jiuban.ui.room.logic.core.RoomCallback;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;
import com.raldelor.jiuban.ui.utils.ToolUtil;
import com.raldelor.jiuban.widget.message.MessageList;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Joining a room from the home screen (dialogs, error answers), and the room screen. */
public class RoomJoinTest extends RoomTestBase {

    @Test
    public void joinShowsLoadingThenRoomAndConfirmsBeforeAnotherRoom() {
        signIn("小红");
        MainActivity home = home();
        tapRoom(home, 1001);
        home.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(LoadingDialog.class.getName()));
        assertTrue(AppRunner.startNext(5000) instanceof RoomActivity);
        assertEquals(1001, RoomLogic.getInstance().getRoomId());

        // Lets 1100 ms pass before the next join attempt, as every repeated tap in these tests
        // does.
        AppRunner.settle(1100);
        tapRoom(home, 1002);
        AlertDialog confirm = confirmDialog(home);
        assertEquals(ToolUtil.getString(R.string.room_confirm_enter_new), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.idleUntil(() -> RoomLogic.getInstance().getRoomId() == 1002, 5000);
        // Confirming the switch must also remove the user from room 1001's member set, not only
        // move RoomLogic to 1002.
        assertFalse(server.state().roomApi.data(1001).members.contains(me.userID));
    }

    @Test
    public void lockedRoomAsksPasswordAndJoinsWithTheTypedOne() {
        // Locks room 1003 with password 1234; the first attempt types 9999 and must toast
        // room_pass_error without joining.
        server.state().rooms.get(1003L).locked = 1;
        server.state().rooms.get(1003L).password = "1234";
        signIn("小蓝");
        MainActivity home = home();
        tapRoom(home, 1003);
        typePassword(home, "9999");
        AppRunner.idleUntil(() -> ToolUtil.getString(R.string.room_pass_error).equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(RoomLogic.getInstance().isUserInRoom());

        AppRunner.settle(1100);
        tapRoom(home, 1003);
        typePassword(home, "1234");
        assertTrue(AppRunner.startNext(5000) instanceof RoomActivity);

        // From the user's own room a locked room still asks its password.
        server.state().roomOf(me);
        AppRunner.settle(1100);
        tapRoom(home, me.userID);
        confirmDialog(home).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until RoomLogic reports isOW in the user's own room before trying the locked room
        // from there.
        AppRunner.idleUntil(() -> RoomLogic.getInstance().isOW(), 5000);
        AppRunner.settle(1100);
        tapRoom(home, 1003);
        // From inside a room the confirm dialog comes first; idling the main looper then lets the
        // password dialog appear before typePassword looks for it.
        confirmDialog(home).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        typePassword(home, "1234");
        AppRunner.idleUntil(() -> RoomLogic.getInstance().getRoomId() == 1003, 5000);
        // Clears the lock set at the top; the password stays as set.
        server.state().rooms.get(1003L).locked = 0;
    }

    private static AlertDialog confirmDialog(MainActivity home) {
        // Flushing pending transactions is needed because a DialogFragment shown with show() is
        // not findable by tag until its transaction runs.
        home.getSupportFragmentManager().executePendingTransactions();
        return (AlertDialog) ((DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(ConfirmDialog.class.getName())).getDialog();
    }

    private void typePassword(MainActivity home, String password) {
        home.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(EnterRoomPasswordDialog.class.getName());
        ((EditText) dialog.getView().findViewById(R.id.et_password)).setText(password);
        dialog.getView().findViewById(R.id.btn_sure).performClick();
    }

    @Test
    public void errorAnswersAndTimeOutToastAndLeave() throws Exception {
        signIn("小绿");
        MainActivity home = home();
        // Puts the user on room 1004's blacklist; room 99999 is not set up, so the two attempts
        // expect room_in_balck and room_invalide in that order, matched by index i.
        server.state().roomApi.data(1004).black.add(me.userID);
        String[] toasts = {ToolUtil.getString(R.string.room_in_balck), ToolUtil.getString(R.string.room_invalide)};
        long[] rooms = {1004, 99999};
        for (int i = 0; i < rooms.length; i++) {
            AppRunner.settle(1100);
            home.joinRoomImp.joinRoom((int) rooms[i]);
            String toast = toasts[i];
            AppRunner.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 5000);
            assertFalse(RoomLogic.getInstance().isUserInRoom());
        }

        // With answerJoin off the server takes the user into room 1005 but sends no join answer;
        // 11 seconds of main-looper time bring the enter_room_timeout toast, after which the
        // client leaves and the server drops the membership. The finally block turns answers back
        // on even when an assertion fails.
        server.state().roomApi.socket.answerJoin = false;
        try {
            home.joinRoomImp.joinRoom(1005);
            AppRunner.idleUntil(() -> server.state().roomApi.data(1005).members.contains(me.userID), 5000);
            ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
            assertEquals(ToolUtil.getString(R.string.enter_room_timeout), ShadowToast.getTextOfLatestToast());
            assertFalse(RoomLogic.getInstance().isUserInRoom());
            AppRunner.idleUntil(() -> !server.state().roomApi.data(1005).members.contains(me.userID), 5000);
        } finally {
            server.state().roomApi.socket.answerJoin = true;
        }
    }

    @Test
    public void roomScreenChatsPrivatelySwipesBackAndLeaves() throws Exception {
        signIn("阿强");
        RoomActivity activity = enter(1002);
        assertEquals("深夜电台", text(activity, R.id.txt_room_topic));
        assertEquals("情感", text(activity, R.id.tv_room_tag));
        assertTrue(AppRunner.visibleTexts(activity).contains("欢迎来到深夜电台"));
        assertTrue(AppRunner.visibleTexts(activity).contains("1 空位"));
        // Room 1002's setup is expected to map to the bg_room_c background drawable.
        assertEquals(R.drawable.bg_room_c, shadowOf(activity.img_backgound.getDrawable()).getCreatedFromResId());

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);
        // Dropping the socket must not close the room screen.
        SocketServiceManager.getInstance().disconnect();
        AppRunner.settle(500);
        assertFalse(activity.isFinishing());
        Member other = member("阿珍", 1002);
        ((EditText) activity.findViewById(R.id.et_Input)).setText("大家好");
        click(activity, R.id.bt_send);
        // The typed message reaches the other member's socket as a msg whose message.text is the
        // input.
        assertEquals("大家好", other.next("msg").getAsJsonObject("message").get("text").getAsString());
        other.send("{\"cmd\":\"msg\",\"text\":\"你好呀\",\"to\":0}");
        // Consumes the next msg frame on the other member's stream before checking the list.
        other.next("msg");
        MessageList list = (MessageList) activity.findViewById(R.id.message_list);
        AppRunner.idleUntil(() -> list.getMessages().toString().contains("阿珍：你好呀"), 5000);
        assertTrue(list.getMessages().toString().contains("阿强：大家好"));

        SeatStatus seat = new com.google.gson.Gson().fromJson("{\"userID\":" + other.user.userID + ",\"nick\":\"阿珍\"}", SeatStatus.class);
        // Private mode is entered through the RoomPrivateMessage observer with a SeatStatus built
        // from JSON, as a seat tap would; the private bar then appears and the next send carries
        // toUserID.
        NotificationCenter.INSTANCE.getObserver(RoomCallback.RoomPrivateMessage.class).onSetPrivateMessageUser(seat.toUserInfo());
        assertTrue(shown(activity.findViewById(R.id.rl_private_bar)));
        ((EditText) activity.findViewById(R.id.et_Input)).setText("悄悄话");
        click(activity, R.id.bt_send);
        JsonObject secret = other.next("msg").getAsJsonObject("message");
        assertEquals(other.user.userID, secret.get("toUserID").getAsLong());
        AppRunner.idleUntil(() -> list.getMessages().toString().contains("阿强 对 阿珍 说：悄悄话"), 5000);
        click(activity, R.id.iv_cancel_private);
        assertFalse(shown(activity.findViewById(R.id.rl_private_bar)));
        // The sender gets 520 diamonds before sending 520 of gift 1; both the notice and the 520
        // animation view show the same line, and after 6 seconds of looper time the notice is
        // hidden.
        other.user.diamonds = 520;
        post("gift/send", "_key=" + server.state().newSession(other.user) + "&user_id=" + me.userID + "&gift_id=1&count=520&room_id=1002");
        AppRunner.idleUntil(() -> shown(activity.findViewById(R.id.gift_520_anim_view)), 5000);
        assertEquals("阿珍 送给 阿强 玫瑰 x520", text(activity, R.id.gift_notice_view));
        assertEquals("阿珍 送给 阿强 玫瑰 x520", text(activity, R.id.gift_520_anim_view));
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(shown(activity.findViewById(R.id.gift_notice_view)));

        // The member button moves the pager to page 1; setCurrentItem(0) returns to the main page
        // so the gift button can be used.
        click(activity, R.id.btn_room_member);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.room_pager)).getCurrentItem());
        activity.setCurrentItem(0);
        click(activity, R.id.iv_gift);
        // The gift dialog is owned by the child fragment manager of the first child of
        // mainFragment, not by the activity.
        Fragment main = activity.mainFragment.getChildFragmentManager().getFragments().get(0);
        assertNotNull(main.getChildFragmentManager().findFragmentByTag(GiftDialog.class.getName()));

        View swipe = activity.getSwipeBackLayout();
        long t = SystemClock.uptimeMillis();
        // A swipe that starts at x=5 and ends at x=300 finishes the activity while the user stays
        // in the room.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 200, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 200, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 300, 200, 0));
        assertTrue(activity.isFinishing());
        assertTrue(RoomLogic.getInstance().isUserInRoom());

        // A fresh RoomActivity over the still-joined room; only the exit action leaves, on both
        // client and server.
        RoomActivity again = (RoomActivity) AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), RoomActivity.class));
        again.findViewById(R.id.action_exit_room).performClick();
        assertTrue(again.isFinishing());
        AppRunner.idleUntil(() -> !server.state().roomApi.data(1002).members.contains(me.userID), 5000);
        assertFalse(RoomLogic.getInstance().isUserInRoom());
    }
}
