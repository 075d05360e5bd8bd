/*
 * Thin wrapper over FeedbackAPI: init registers it with the Application, and openFeedbackActivity
 * then opens its feedback screen.
 */
package com.raldelor.jiuban.feedback;

import android.app.Application;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;

public class FeedBackHelper {

    public static void init(Application application) {
        FeedbackAPI.init(application, null, null);
    }

    public static void openFeedbackActivity() {
        FeedbackAPI.openFeedbackActivity();
    }
}
