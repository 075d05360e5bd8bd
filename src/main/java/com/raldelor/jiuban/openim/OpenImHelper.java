/*
 * init only writes one info log line and does nothing with the Application.
 */
package com.raldelor.jiuban.openim;

import android.app.Application;

import com.fastwork.common.commonUtils.log.Logger;

public class OpenImHelper {
    public static void init(Application application) {
        Logger.info("OpenImHelper", "OpenImHelper::init");
    }
}
