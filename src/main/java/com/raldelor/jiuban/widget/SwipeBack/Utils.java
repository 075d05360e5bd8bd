package com.raldelor.jiuban.widget.SwipeBack;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Helpers of the swipe-back layout.
 */
public class Utils {

    /**
     * Lets the activity beneath show through the window while the content is swiped away.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
