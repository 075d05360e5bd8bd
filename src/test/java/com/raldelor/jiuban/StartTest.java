/*
 * Checks where the launcher start leads in four cases. A stored session with deep-link extras
 * reaches the main screen and saves the invite ids. A banned stored user is sent to the sign-in
 * screen with a toast. The splash ends when storage permission is refused or cancelled. A full
 * sign-in with a picked avatar, name, gender and birthday creates the matching server user.
 */
package com.raldelor.jiuban;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.microquation.linkedme.android.util.LinkProperties;
import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.server.ServerState;
import com.raldelor.jiuban.ui.LoginSetActivity;
import com.raldelor.jiuban.ui.SplashActivity;
import com.raldelor.jiuban.ui.main.MainActivity;
import com.raldelor.jiuban.widget.datepicker.date.DatePicker;
import com.raldelor.jiuban.widget.photo.view.ImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (sign in again, or the sign-in screen), the deep-link invite and the sign-in screen. */
public class StartTest extends LaunchTest {

    @Test
    public void storedSessionSignsInAgainAndKeepsTheInvite() {
        ServerState.User user = storedUser("小红");
        // The deep-link properties carry user 7, room 1002 and family 9 under the lmLinkProperties
        // extra; the asserts below expect each saved as a long, and the family info JSON to hold
        // only the user and family ids.
        LinkProperties link = new LinkProperties().addControlParameter("userid", "7")
                .addControlParameter("roomid", "1002").addControlParameter("familyid", "9");
        Activity home = launch(new Intent().putExtra("lmLinkProperties", link));
        assertTrue(home instanceof MainActivity);
        assertEquals(user.userID, SessionManager.getInstance().getSession().getUser().getUserID());
        SharedPreferences prefs = app.getSharedPreferences("fastwork_preferences", Context.MODE_PRIVATE);
        assertEquals(7, prefs.getLong("invitID", 0));
        assertEquals(1002, prefs.getLong("invitRoomID", 0));
        assertEquals(9, prefs.getLong("invitFamilyID", 0));
        assertEquals("{\"uid\":7,\"fid\":9}", prefs.getString("INVITE_FAMILY_INFO", ""));
    }

    @Test
    public void bannedUserIsToldAndSentToSignIn() {
        // The ban is set after the session is stored, so the server refuses the stored session at
        // start.
        storedUser("坏人").banned = true;
        assertTrue(launch(null) instanceof LoginSetActivity);
        assertEquals(app.getString(R.string.login_fail_ban), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedOrCancelledStorageEndsTheStart() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two answers are tried on a fresh splash each time: an empty result, as when the request
        // is cancelled, and an explicit denial; both must finish the splash.
        for (int[] answer : new int[][]{{}, {PackageManager.PERMISSION_DENIED}}) {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The permission-name array only matches the answer's length; the splash is expected
            // to finish from the results alone.
            splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, new String[answer.length], answer);
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void signInWithAvatarNameGenderAndBirthday() throws Exception {
        Activity login = launch(null);
        assertTrue(login instanceof LoginSetActivity);
        // Submitting the empty form must only toast the incomplete-information message and stay on
        // this screen.
        login.findViewById(R.id.btn_login_set).performClick();
        assertEquals("请检查信息是否完善", ShadowToast.getTextOfLatestToast());

        // A 6x4 PNG is written to external storage so the image picker lists it under its absolute
        // path.
        File png = new File(Environment.getExternalStorageDirectory(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        login.findViewById(R.id.img_add_user).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        ListView images = picker.findViewById(R.id.image_list);
        for (int i = 0; i < images.getCount(); i++) {
            if (png.getAbsolutePath().equals(images.getItemAtPosition(i))) {
                shadowOf(images).performItemClick(i);
            }
        }
        // The picker's result is handed back to the sign-in screen by hand with the original
        // intent, since Robolectric does not route activity results itself.
        shadowOf(login).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ImageView avatar = login.findViewById(R.id.img_add_user);
        AppRunner.idleUntil(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap() != null, 8000);
        // Width 6 shows the avatar came from the picked file.
        assertEquals(6, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());

        ((EditText) login.findViewById(R.id.et_user_name)).setText("小明");
        login.findViewById(R.id.img_girl).performClick();
        ((DatePicker) login.findViewById(R.id.datePicker)).setDate(1999, 5, 20);
        login.findViewById(R.id.btn_login_set).performClick();
        assertTrue(AppRunner.startNext(8000) instanceof MainActivity);
        ServerState.User user = server.state().users.get(SessionManager.getInstance().getSession().getUser().getUserID());
        assertEquals("小明", user.nick);
        assertEquals(0, user.gender);
        assertEquals("1999-5-20", user.birthday);
        // The avatar must have been uploaded, since its URL lies under the stub server's files/
        // path.
        assertTrue(user.avatar.startsWith(server.url() + "files/"));
    }
}
