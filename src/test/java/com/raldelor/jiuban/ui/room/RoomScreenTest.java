package com.raldelor.jiuban.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.raldelor.jiuban.AppRunner;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.ui.dialog.GiftDialog;
import com.raldelor.jiuban.ui.room.data.SeatStatus;
import com.raldelor.jiuban.ui.room.logic.core.RoomCallback;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;
import com.raldelor.jiuban.widget.message.MessageList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/** Issue 3 job 2: the room screen. */
public class RoomScreenTest extends RoomTestBase {

    @Test
    public void roomScreenChatsPrivatelySwipesBackAndLeaves() throws Exception {
        signIn("阿强");
        RoomActivity activity = enter(1002);
        assertEquals("深夜电台", text(activity, R.id.txt_room_topic));
        assertEquals("情感", text(activity, R.id.tv_room_tag));
        assertTrue(AppRunner.visibleTexts(activity).contains("欢迎来到深夜电台"));
        assertTrue(AppRunner.visibleTexts(activity).contains("1 空位"));
        assertEquals(R.drawable.bg_room_c, shadowOf(activity.img_backgound.getDrawable()).getCreatedFromResId());

        Member other = member("阿珍", 1002);
        ((EditText) activity.findViewById(R.id.et_Input)).setText("大家好");
        click(activity, R.id.bt_send);
        assertEquals("大家好", other.next("msg").getAsJsonObject("message").get("text").getAsString());
        other.send("{\"cmd\":\"msg\",\"text\":\"你好呀\",\"to\":0}");
        other.next("msg");
        MessageList list = (MessageList) activity.findViewById(R.id.message_list);
        AppRunner.idleUntil(() -> list.getMessages().toString().contains("阿珍：你好呀"), 5000);
        assertTrue(list.getMessages().toString().contains("阿强：大家好"));

        SeatStatus seat = new com.google.gson.Gson().fromJson("{\"userID\":" + other.user.userID + ",\"nick\":\"阿珍\"}", SeatStatus.class);
        NotificationCenter.INSTANCE.getObserver(RoomCallback.RoomPrivateMessage.class).onSetPrivateMessageUser(seat.toUserInfo());
        assertTrue(shown(activity.findViewById(R.id.rl_private_bar)));
        ((EditText) activity.findViewById(R.id.et_Input)).setText("悄悄话");
        click(activity, R.id.bt_send);
        JsonObject secret = other.next("msg").getAsJsonObject("message");
        assertEquals(other.user.userID, secret.get("toUserID").getAsLong());
        AppRunner.idleUntil(() -> list.getMessages().toString().contains("阿强 对 阿珍 说：悄悄话"), 5000);
        click(activity, R.id.iv_cancel_private);
        assertFalse(shown(activity.findViewById(R.id.rl_private_bar)));

        click(activity, R.id.btn_room_member);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.room_pager)).getCurrentItem());
        activity.setCurrentItem(0);
        click(activity, R.id.iv_gift);
        Fragment main = activity.mainFragment.getChildFragmentManager().getFragments().get(0);
        assertNotNull(main.getChildFragmentManager().findFragmentByTag(GiftDialog.class.getName()));

        View swipe = activity.getSwipeBackLayout();
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 200, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 200, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 300, 200, 0));
        assertTrue(activity.isFinishing());
        assertTrue(RoomLogic.getInstance().isUserInRoom());

        RoomActivity again = (RoomActivity) AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), RoomActivity.class));
        again.findViewById(R.id.action_exit_room).performClick();
        assertTrue(again.isFinishing());
        AppRunner.idleUntil(() -> !server.state().roomApi.data(1002).members.contains(me.userID), 5000);
        assertFalse(RoomLogic.getInstance().isUserInRoom());
    }
}
