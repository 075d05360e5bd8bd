package com.raldelor.jiuban.ui.utils.FloatWindow.rom;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Vivo ROMs: follows which activity is in front.
 */
public class VivoUtills {
    private static Activity topActivity;

    private static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (topActivity == activity) {
                topActivity = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    };

    public static Application.ActivityLifecycleCallbacks getCallbask() {
        return callbacks;
    }
}
