// Stand-in for the maker's crash-reporting service com.fastwork.crash.CrashHelper (not served):
// reports nothing, only notes the version it was started with.
package com.fastwork.crash;

import android.content.Context;

import com.fastwork.common.commonUtils.logUtils.Logs;

public class CrashHelper {

    public static void initCrash(Context context, String version) {
        Logs.d("CrashHelper", "initCrash version: " + version);
    }
}
