/*
 * Shows a horizontal strip of equally wide, center-cropped images, one for each URL in the list
 * passed to setPhotos. Each image is handed to the shared ImageCache instance for loading.
 */
package com.raldelor.jiuban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fastwork.cache.ImageCache;

import java.util.List;

public class PhotoWall extends LinearLayout {
    public PhotoWall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPhotos(List<String> urls) {
        // Old images are dropped first, so a null or empty list leaves the wall empty rather than
        // showing the previous photos.
        removeAllViews();
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A width of 0 with weight 1 splits the width evenly, so three URLs give each image a
            // third of the strip.
            addView(image, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            ImageCache.getInstance().displayImage(url, image);
        }
    }
}
