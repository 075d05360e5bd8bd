/*
 * A TextView that starts at three lines and switches between three lines and unlimited lines on
 * each tap.
 */
package com.raldelor.jiuban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExpandableTextView extends TextView {

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(3);
        setOnClickListener(v -> setMaxLines(getMaxLines() == 3 ? Integer.MAX_VALUE : 3));
    }
}
