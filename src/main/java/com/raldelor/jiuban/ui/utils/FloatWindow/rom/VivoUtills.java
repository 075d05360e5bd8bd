/*
 * Supplies an activity lifecycle listener that acts the first time a MainActivity is created: it
 * records a preference flag and opens the background-permission guard screen. Because the flag
 * persists, the guide shows once until the app's preferences are cleared.
 */
package com.raldelor.jiuban.ui.utils.FloatWindow.rom;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fastwork.common.commonUtils.fileUtils.PreferencesUtils;
import com.raldelor.jiuban.ui.main.MainActivity;
import com.raldelor.jiuban.ui.utils.UIHelper;

public class VivoUtills {
    private static final String GUIDE_SHOWN = "vivo_guard_guide_shown";

    private static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // The flag is written before the guard screen starts, so leaving that screen without
            // acting does not bring it back.
            if (activity instanceof MainActivity && !PreferencesUtils.getBoolean(activity, GUIDE_SHOWN, false)) {
                PreferencesUtils.putBoolean(activity, GUIDE_SHOWN, true);
                UIHelper.startPermissionsGuardActivity(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    };

    /**
     * Returns the single shared listener; it only takes effect once registered on the Application.
     */
    public static Application.ActivityLifecycleCallbacks getCallbask() {
        return callbacks;
    }
}
