/*
 * Base class for the logic singletons that AppLogic creates. init and release are empty hooks for
 * subclasses. The helpers supply the application context, the session key sent as "_key", and
 * endpoint URLs made by appending the path directly to the server URL.
 */
package com.raldelor.jiuban.logic;

import android.content.Context;

import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.base.AppConfig;

public class BaseLogic {

    public void init() {}

    public void release() {}

    protected Context getContext() {
        return AppLogic.INSTANCE.getContext();
    }

    protected String getKey() {
        return SessionManager.getInstance().getKey();
    }

    protected String getUrl(String path) {
        return AppConfig.getServerUrl() + path;
    }
}
