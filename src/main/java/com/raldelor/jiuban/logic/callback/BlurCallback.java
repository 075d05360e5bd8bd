/*
 * Listener that receives a blurred Bitmap together with the url it belongs to.
 */
package com.raldelor.jiuban.logic.callback;

import android.graphics.Bitmap;

public interface BlurCallback {
    void onBlurImageSuccess(String url, Bitmap bitmap);
}
