package com.raldelor.jiuban.openim;

import android.app.Application;

import com.fastwork.common.commonUtils.log.Logger;

/**
 * The app's side of the IM service. CRApplication starts it at every launch, so init only keeps
 * the application; the tribe and conversation requests go through OpenImLogic when a screen asks.
 */
public class OpenImHelper {
    private static final String TAG = "OpenImHelper";
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
        Logger.info(TAG, "OpenImHelper::init");
    }
}
