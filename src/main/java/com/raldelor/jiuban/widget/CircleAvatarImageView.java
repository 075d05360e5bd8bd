/*
 * An ImageView for avatars that loads a URL through ImageCache, falling back to the default face
 * drawable when the URL is null or empty.
 */
package com.raldelor.jiuban.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.raldelor.jiuban.R;
import com.fastwork.cache.ImageCache;

public class CircleAvatarImageView extends ImageView {

    public CircleAvatarImageView(Context context) {
        super(context);
    }

    public CircleAvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overloads rather than overrides ImageView's setImageURI(Uri), taking the address as a
     * String.
     */
    public void setImageURI(String url) {
        if (TextUtils.isEmpty(url)) {
            setImageResource(R.drawable.default_face);
        } else {
            ImageCache.getInstance().displayImage(url, this);
        }
    }
}
