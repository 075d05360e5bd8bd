/*
 * Sets up swipe-back for an activity in two steps. onActivityCreate clears the window background
 * and builds the layout, and onPostCreate then moves the content into it. The calls must come in
 * that order, and the second must come after the content view is set.
 */
package com.raldelor.jiuban.widget.SwipeBack.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.raldelor.jiuban.widget.SwipeBack.SwipeBackLayout;

public class SwipeBackActivityHelper {
    private final Activity mActivity;
    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreate() {
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mSwipeBackLayout = new SwipeBackLayout(mActivity);
    }

    public void onPostCreate() {
        mSwipeBackLayout.attachToActivity();
    }

    public View findViewById(int id) {
        // Returns null until onActivityCreate has built the layout.
        return mSwipeBackLayout == null ? null : mSwipeBackLayout.findViewById(id);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
