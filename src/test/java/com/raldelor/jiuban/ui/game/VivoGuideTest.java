/*
 * Runs the home screen with Build.MANUFACTURER set to vivo and checks which background-permission
 * guide it launches. The newer guide opens once, on the first home start, and the older guide
 * opens once SDK_INT is lowered to API 22.
 */
package com.raldelor.jiuban.ui.game;

import android.Manifest;
import android.content.Intent;
import android.os.Build;

import com.raldelor.jiuban.AppRunner;
import com.raldelor.jiuban.ui.game.guard.VivoBackstagePermissionsActivity;
import com.raldelor.jiuban.ui.game.guard.VivoSixBackstagePermissionsActivity;
import com.raldelor.jiuban.ui.main.MainActivity;
import com.raldelor.jiuban.ui.me.MeTestBase;
import com.raldelor.jiuban.ui.utils.UIHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** On a Vivo ROM the app starts with the background-running guide that fits the ROM. */
public class VivoGuideTest extends MeTestBase {

    /**
     * Set once for the class through reflection, so the static field keeps this value for every
     * test here.
     */
    @BeforeClass
    public static void onVivo() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "vivo");
    }

    @Test
    public void firstHomeOpensTheGuideOnceAndOlderRomsGetTheirOwn() throws Exception {
        signIn("13700000035", "维沃");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(VivoSixBackstagePermissionsActivity.class.getName(), started());
        // A second home start, given 300 ms, must not launch the newer guide again. The loop
        // drains every queued start to check this.
        Robolectric.buildActivity(MainActivity.class).setup();
        AppRunner.settle(300);
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(VivoSixBackstagePermissionsActivity.class.getName(), next.getComponent().getClassName());
        }
        // With SDK_INT lowered to LOLLIPOP_MR1, the same guard start chooses the older guide.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        UIHelper.startPermissionsGuardActivity(app);
        assertEquals(VivoBackstagePermissionsActivity.class.getName(), started());
    }
}
