// Stand-in for the maker's framework debug log com.fastwork.common.commonUtils.logUtils.Logs (not served):
// writes to android.util.Log under the application tag or the given tag.
package com.fastwork.common.commonUtils.logUtils;

import android.util.Log;

public class Logs {
    private static String sApplicationTag = "fastwork";

    public static void setsApplicationTag(String tag) {
        sApplicationTag = tag;
    }

    public static void v(String msg) {
        Log.v(sApplicationTag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(sApplicationTag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
    }
}
