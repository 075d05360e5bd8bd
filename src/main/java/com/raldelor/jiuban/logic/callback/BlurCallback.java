package com.raldelor.jiuban.logic.callback;

import android.graphics.Bitmap;

/** A room background picture blurred by BlurImage. */
public interface BlurCallback {
    void onBlurImageSuccess(String url, Bitmap bitmap);
}
