package com.raldelor.jiuban.feedback;

import android.content.Context;

import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.raldelor.jiuban.R;

/**
 * Stand-in for the feedback service, which can't be had here: opening it says it is unavailable.
 */
public class FeedBackHelper {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void openFeedbackActivity() {
        ToastHelper.toastBottom(context, R.string.feedback_unavailable);
    }
}
