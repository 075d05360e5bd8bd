/*
 * Small UI helpers: resource lookups through the application context, a title formatter that draws
 * a lock icon over a marker substring, and joining numbers into one separated string.
 */
package com.raldelor.jiuban.ui.utils;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.raldelor.jiuban.CRApplication;
import com.raldelor.jiuban.R;

import java.util.List;

public class ToolUtil {

    public static String getString(int resId) {
        return CRApplication.getAppContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(CRApplication.getAppContext(), resId);
    }

    /**
     * The lock drawable covers the first occurrence of the room_title_locked text; if showLock is
     * false or the marker is absent, the plain title comes back unchanged.
     */
    public static CharSequence parseRoomLockTitle(TextView tv, String title, boolean showLock) {
        String marker = getString(R.string.room_title_locked);
        int index = title.indexOf(marker);
        if (!showLock || index < 0) {
            return title;
        }
        SpannableString text = new SpannableString(title);
        text.setSpan(new ImageSpan(tv.getContext(), R.drawable.ic_room_lock), index, index + marker.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * Separators go only between items, e.g. [1, 2, 3] with ',' gives "1,2,3"; an empty list gives
     * an empty string.
     */
    public static String listToString(List<Long> list, char separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }
}
