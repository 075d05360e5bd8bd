/*
 * Tells whether a file decodes as an image by reading only its bounds, without allocating pixels;
 * a failed decode leaves the reported size non-positive.
 */
package com.raldelor.jiuban.common.util;

import android.graphics.BitmapFactory;

public class ImageUtils {

    public static boolean isImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }
}
