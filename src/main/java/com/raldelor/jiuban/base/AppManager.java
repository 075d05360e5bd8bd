/*
 * Singleton list of activities, ordered by when each was last added.
 */
package com.raldelor.jiuban.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppManager {
    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Removing first keeps each activity listed once and moves a re-added activity to the end.
        activities.remove(activity);
        activities.add(activity);
    }
}
