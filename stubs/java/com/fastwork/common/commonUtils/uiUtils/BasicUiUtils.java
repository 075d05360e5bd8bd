// Stand-in for the maker's framework com.fastwork.common.commonUtils.uiUtils.BasicUiUtils (not served).
package com.fastwork.common.commonUtils.uiUtils;

import android.content.Context;
import android.content.pm.PackageManager;

public class BasicUiUtils {

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenPixWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isAppAvailable(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
