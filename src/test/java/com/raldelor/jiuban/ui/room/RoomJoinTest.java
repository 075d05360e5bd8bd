package com.raldelor.jiuban.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.raldelor.jiuban.AppRunner;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.ui.dialog.ConfirmDialog;
import com.raldelor.jiuban.ui.dialog.EnterRoomPasswordDialog;
import com.raldelor.jiuban.ui.dialog.LoadingDialog;
import com.raldelor.jiuban.ui.main.MainActivity;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;
import com.raldelor.jiuban.ui.utils.ToolUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

/** Issue 3 job 1: joining a room from the home screen, with its dialogs and error answers. */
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

        AppRunner.settle(1100);
        tapRoom(home, 1002);
        home.getSupportFragmentManager().executePendingTransactions();
        AlertDialog confirm = (AlertDialog) ((DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(ConfirmDialog.class.getName())).getDialog();
        assertEquals(ToolUtil.getString(R.string.room_confirm_enter_new), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.idleUntil(() -> RoomLogic.getInstance().getRoomId() == 1002, 5000);
        assertFalse(server.state().roomApi.data(1001).members.contains(me.userID));
    }

    @Test
    public void lockedRoomAsksPasswordAndJoinsWithTheTypedOne() {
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
        server.state().rooms.get(1003L).locked = 0;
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

        String port = System.getProperty("jiuban.socket.port");
        try (ServerSocket silent = new ServerSocket(0)) {
            com.raldelor.jiuban.service.message.SocketServiceManager.getInstance().disconnect();
            AppRunner.settle(200);
            System.setProperty("jiuban.socket.port", String.valueOf(silent.getLocalPort()));
            home.joinRoomImp.joinRoom(1005);
            AppRunner.settle(300);
            ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
            assertEquals(ToolUtil.getString(R.string.enter_room_timeout), ShadowToast.getTextOfLatestToast());
            assertFalse(RoomLogic.getInstance().isUserInRoom());
        } finally {
            System.setProperty("jiuban.socket.port", port);
            com.raldelor.jiuban.service.message.SocketServiceManager.getInstance().disconnect();
        }
    }
}
