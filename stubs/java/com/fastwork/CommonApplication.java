// Stand-in for the maker's framework base application com.fastwork.CommonApplication (not served).
package com.fastwork;

import android.app.Application;

/**
 * Base application of the framework. It keeps the running instance so that framework helpers
 * without a Context (ImageCache) can reach the application context.
 */
public class CommonApplication extends Application {
    private static CommonApplication instance;

    public CommonApplication() {
        instance = this;
    }

    public static CommonApplication getInstance() {
        return instance;
    }
}
