/*
 * Shows a list of strings on a single line.
 */
package com.raldelor.jiuban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

public class ProfileModelList extends TextView {
    public ProfileModelList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModels(List<String> models) {
        // Entries are joined with two spaces, so ["A", "B"] shows as "A  B"; null clears the text.
        setText(models == null ? "" : android.text.TextUtils.join("  ", models));
    }
}
