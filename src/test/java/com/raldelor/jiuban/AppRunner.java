/*
 * Test helpers that drive the app under Robolectric. The wait helpers repeatedly run the main
 * looper's queued work and sleep in 20 ms steps, so work from other threads can land between
 * passes. Activities the app starts are picked up from the application's started-intent queue and
 * launched through a full lifecycle. The remaining helpers walk fragment and view trees to read
 * state, recreate a fragment's view, or save a screenshot.
 */
package com.raldelor.jiuban;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app in Robolectric as a user would: starts the screens the app asks for, waits for
 * the server's answers, reads what a screen shows.
 */
public class AppRunner {

    /**
     * Fails with an AssertionError once timeoutMs of wall-clock time has passed without condition
     * returning true.
     */
    public static void idleUntil(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            while (true) {
                ShadowLooper.idleMainLooper();
                // The condition is checked before the deadline, so even a timeout of 0 gets one
                // full check after one idle pass.
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs queued main-looper work repeatedly for about ms of wall-clock time, with no condition
     * to check.
     */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early instead of failing.
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static Activity startNext(long timeoutMs) {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] next = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each call takes the next intent off the queue. An intent without a component is
                // consumed and polling continues, so the first intent with a component wins.
                next[0] = shadowOf(app).getNextStartedActivity();
                return next[0] != null && next[0].getComponent() != null;
            }
        }, timeoutMs);
        return start(next[0]);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            // The class is looked up by the intent's component name, so the intent must name an
            // activity class.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs the activity through create, start, post-create, resume and visible
            // before returning it.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The screen's fragments, those nested in fragments too. */
    public static List<Fragment> fragments(FragmentActivity screen) {
        List<Fragment> all = new ArrayList<>(screen.getSupportFragmentManager().getFragments());
        // The loop bound is re-read on each pass, so fragments appended here are visited in turn.
        // Nesting is walked breadth-first to any depth.
        for (int i = 0; i < all.size(); i++) {
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return all;
    }

    /** Takes a fragment's view down and up again, as the back stack does; gives the page count once page 0 shows in the new pager. */
    public static int recreateView(Fragment screen, int pagerId) {
        // commitNow applies each transaction at once. Detach destroys the view and attach builds a
        // new one before the pager is looked up.
        screen.getFragmentManager().beginTransaction().detach(screen).commitNow();
        screen.getFragmentManager().beginTransaction().attach(screen).commitNow();
        // Runs work that the new view posted, such as the pager creating its pages.
        ShadowLooper.idleMainLooper();
        ViewPager pager = screen.getView().findViewById(pagerId);
        // getItem is read through the FragmentPagerAdapter cast, so the pager must use that
        // adapter type. The check fails if page 0's view belongs to a different parent than the
        // new pager.
        if (((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().getParent() != pager) {
            throw new AssertionError("page 0 is not in the new pager");
        }
        return pager.getAdapter().getCount();
    }

    /**
     * Collects the non-empty texts of shown TextViews in the activity, in depth-first view order.
     */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not shown is skipped along with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Width and height are at least 1, because creating a bitmap with a zero dimension throws,
        // as it would for an unlaid-out root.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file goes under a target directory relative to the working directory, which is
        // created if missing.
        File file = new File("target", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
