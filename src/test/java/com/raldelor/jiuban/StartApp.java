/*
 * Asserts only that a launcher intent exists; the rest reports the screen reached on standard
 * output and in a screenshot, under a fixed 360x640 dp xhdpi configuration with native graphics.
 */
package com.raldelor.jiuban;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): the manifest's launcher activity, with CRApplication, against the
 * stub server; follows the app to the screen it reaches, prints that screen's texts and saves its
 * screenshot as target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a launcher activity", launcher);

        Activity screen = AppRunner.start(launcher);
        // Each activity the start leads to replaces screen; once none starts within 6000 ms,
        // startNext's AssertionError ends the loop, leaving the last screen reached.
        while (true) {
            try {
                screen = AppRunner.startNext(6000);
            } catch (AssertionError noMoreScreens) {
                break;
            }
        }
        // The last screen gets a settled second before its texts are printed and its screenshot
        // saved.
        AppRunner.settle(1000);
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        for (String text : AppRunner.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        File shot = AppRunner.screenshot(screen, "start-screen.png");
        System.out.println("Screenshot: " + shot.getAbsolutePath());
    }
}
