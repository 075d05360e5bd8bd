/*
 * Checks the game screens reached from the me tab, and what the home screen does about installed
 * games and the game space app. Each test signs in a fresh user and shapes that user's state on
 * the server. It then drives the screens and waits on the text or state that reflects the server's
 * answer. Package installs are simulated through Robolectric's package manager shadow, and
 * MainActivity is built anew to make the home screen run its startup queries again.
 */
package com.raldelor.jiuban.ui.game;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raldelor.jiuban.AppRunner;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.AppLogic;
import com.raldelor.jiuban.logic.GameGiftPackLogic;
import com.raldelor.jiuban.server.ServerState;
import com.raldelor.jiuban.ui.game.guard.VivoSixBackstagePermissionsActivity;
import com.raldelor.jiuban.ui.main.MainActivity;
import com.raldelor.jiuban.ui.me.MeTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game screens of the me tab, and what the home screen asks about games and the game space. */
public class GameTest extends MeTestBase {

    @Test
    public void giftPacksPerZoneAndAShareUnlocksThem() throws Exception {
        // The page starts in the QQ zone, with one new-user pack in the grid and one share pack
        // still locked.
        signIn("13700000031", "礼包");
        final Activity page = fromMeTab(R.string.game_gift_title);
        waitText(page, R.id.tv_gift_tips, "已解锁 0/1 个分享礼包");
        assertEquals(Arrays.asList("QQ新手礼包\n金币x500"), texts(page, R.id.grid_game_center));
        assertEquals(Arrays.asList("QQ分享礼包：分享后解锁"), texts(page, R.id.gl_gift_list));
        // Switching to the WeChat zone reloads the grid and marks its button as selected.
        page.findViewById(R.id.btn_wx).performClick();
        waitUntil(() -> texts(page, R.id.grid_game_center).equals(Arrays.asList("微信新手礼包\n金币x300")));
        assertTrue(page.findViewById(R.id.btn_wx).isSelected());
        idle();
        // No share client exists here, so sharing fails. Reporting the share straight through
        // GameGiftPackLogic then unlocks the WeChat share pack and marks its overlay as shared,
        // while the QQ overlay still offers sharing.
        page.findViewById(R.id.rl_share_wx).performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        AppLogic.INSTANCE.getLogic(GameGiftPackLogic.class).reportShare(GameGiftPackLogic.ZONE_WX, GameGiftPackLogic.ZONE_WX);
        waitText(page, R.id.tv_gift_tips, "已解锁 1/1 个分享礼包");
        assertEquals(Arrays.asList("微信分享礼包：体验卡x1"), texts(page, R.id.gl_gift_list));
        assertEquals("已分享", text(page, R.id.share_wx_overlay));
        assertEquals("分享到QQ", text(page, R.id.share_qq_overlay));
    }

    @Test
    public void wantedSkinsAreSentOnOkay() throws Exception {
        ServerState.User me = signIn("13700000032", "皮肤");
        // Skin 2 starts as wanted, so grid child 1 is checked. Clicking child 0 and then child 1
        // turns skin 1 on and skin 2 off, leaving only skin 1 on the server after okay.
        me.skins.add(2L);
        final Activity page = fromMeTab(R.string.want_skin_title);
        final ViewGroup grid = page.findViewById(R.id.want_skin_grid);
        waitUntil(() -> grid.getChildCount() == 3);
        assertTrue(((CheckBox) grid.getChildAt(1)).isChecked());
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        page.findViewById(R.id.btn_okay).performClick();
        waitUntil(page::isFinishing);
        assertEquals(Collections.singleton(1L), me.skins);
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installedGameQueriesBindingAndShowsTheGuardRow() throws Exception {
        ServerState.User me = signIn("13700000033", "绑定");
        me.games.add(2);
        // The observer sets this flag only on a bind-info success, so the flag shows whether the
        // home screen queried binding.
        final boolean[] bound = {false};
        NotificationCenter.INSTANCE.addObserver(new GameGroupCallback.GameBindInfoResult() {
            @Override
            public void onGameBindInfoFailed() {
            }

            @Override
            public void onGameBindInfoSuccess() {
                bound[0] = true;
            }
        });
        // Without the game package installed, starting home gives no bind success within 500 ms.
        Robolectric.buildActivity(MainActivity.class).setup();
        AppRunner.settle(500);
        assertFalse(bound[0]);
        // After this package is installed, the next home start queries binding and GameGroupLogic
        // reports a visible game.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.tencent.tmgp.sgame";
        shadowOf(app.getPackageManager()).installPackage(game);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> bound[0] && AppLogic.INSTANCE.getLogic(GameGroupLogic.class).hasVisbleGame());
        // Drops the starts queued so far, before the settings screen is opened.
        shadowOf(app).clearNextStartedActivities();
        Activity settings = fromMeTab(R.string.settings);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_bob_bind).getVisibility());
        settings.findViewById(R.id.rl_bob_bind).performClick();
        assertEquals(VivoSixBackstagePermissionsActivity.class.getName(), started());
    }

    @Test
    public void homeInstallsANewerGameSpaceOnlyWhileInFront() throws Exception {
        signIn("13700000034", "空间");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // The server advertises game space version 2 with a download URL, and home responds by
        // starting an activity for result whose data is that URL.
        JsonObject space = new JsonObject();
        space.addProperty("packageName", "com.gameassist.space");
        space.addProperty("versionCode", 2);
        space.addProperty("url", server.fileUrl("gamespace.apk"));
        server.state().gameSpace = space;
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        final ShadowActivity shadow = shadowOf(home.get());
        waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult install = shadow.getNextStartedActivityForResult();
        assertEquals(Uri.parse(server.fileUrl("gamespace.apk")), install.intent.getData());
        // The result code alone does not count. With RESULT_OK and no package present, the toast
        // says not installed, and only once the package is present at version 2 does the same
        // result bring the installed toast.
        shadow.receiveResult(install.intent, Activity.RESULT_OK, null);
        assertEquals("游戏空间未安装", ShadowToast.getTextOfLatestToast());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.gameassist.space";
        installed.versionCode = 2;
        shadowOf(app.getPackageManager()).installPackage(installed);
        shadow.receiveResult(install.intent, Activity.RESULT_OK, null);
        assertEquals("游戏空间已安装", ShadowToast.getTextOfLatestToast());
        // Raising the advertised version to 3 while home is paused must not start another install,
        // even when queryNewVersion is called directly.
        space.addProperty("versionCode", 3);
        home.pause();
        home.get().gameSpaceInstall.queryNewVersion();
        AppRunner.settle(500);
        assertNull(shadow.getNextStartedActivityForResult());
    }

    /**
     * Collects the text of each direct child of the group, in order. Every child must be a
     * TextView, or the cast fails.
     */
    private static List<String> texts(Activity page, int id) {
        ViewGroup group = page.findViewById(id);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
