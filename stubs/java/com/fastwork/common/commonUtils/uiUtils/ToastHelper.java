// Stand-in for the maker's framework com.fastwork.common.commonUtils.uiUtils.ToastHelper (not served):
// short toasts at the bottom of the screen.
package com.fastwork.common.commonUtils.uiUtils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void toastBottom(Context context, int resId) {
        toastBottom(context, context.getString(resId));
    }

    public static void toastBottom(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
