// Stand-in for the maker's framework logger com.fastwork.common.commonUtils.log.Logger (not served):
// formatted messages written to android.util.Log.
package com.fastwork.common.commonUtils.log;

import android.util.Log;

public class Logger {

    public static void info(Object tag, String fmt, Object... args) {
        Log.i(tagOf(tag), format(fmt, args));
    }

    public static void error(Object tag, String fmt, Object... args) {
        Log.e(tagOf(tag), format(fmt, args));
    }

    public static void error(Object tag, Throwable t) {
        Log.e(tagOf(tag), String.valueOf(t == null ? null : t.getMessage()), t);
    }

    private static String tagOf(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        }
        return tag == null ? Logging.getAppTag() : tag.getClass().getSimpleName();
    }

    private static String format(String fmt, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(fmt);
        }
        return String.format(fmt, args);
    }
}
