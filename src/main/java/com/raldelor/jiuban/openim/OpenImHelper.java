package com.raldelor.jiuban.openim;

import android.app.Application;

import com.fastwork.common.commonUtils.log.Logger;

/** The app's side of the IM service: the replacement service needs no client set-up, OpenImLogic sends the requests. */
public class OpenImHelper {
    public static void init(Application application) {
        Logger.info("OpenImHelper", "OpenImHelper::init");
    }
}
