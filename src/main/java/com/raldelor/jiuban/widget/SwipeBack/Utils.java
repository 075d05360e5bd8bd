/*
 * Makes an activity's window background transparent, so nothing is painted where the content does
 * not cover.
 */
package com.raldelor.jiuban.widget.SwipeBack;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class Utils {

    public static void convertActivityToTranslucent(Activity activity) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
