// Stand-in for the feedback service SDK com.alibaba.sdk.android.feedback.impl.FeedbackAPI (vendor SDK, not served):
// the service is not rebuilt; opening it only tells the user so.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.widget.Toast;

public class FeedbackAPI {
    private static Application application;

    public static void init(Application app, String appKey, String appSecret) {
        application = app;
    }

    public static void openFeedbackActivity() {
        Toast.makeText(application, "意见反馈暂不可用", Toast.LENGTH_SHORT).show();
    }
}
