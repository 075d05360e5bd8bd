// Stand-in for the maker's framework com.fastwork.common.commonUtils.dbUtils.SharedPreferenceUtil (not served):
// strings in a named SharedPreferences file; a null name means the default preferences file.
package com.fastwork.common.commonUtils.dbUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferenceUtil {

    private static SharedPreferences prefs(String name, Context context) {
        if (name == null) {
            return PreferenceManager.getDefaultSharedPreferences(context);
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String name, Context context, String key) {
        return prefs(name, context).getString(key, "");
    }

    public static void putString(String name, Context context, String key, String value) {
        prefs(name, context).edit().putString(key, value).commit();
    }
}
