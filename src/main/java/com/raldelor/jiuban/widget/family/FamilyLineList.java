/*
 * Base for the family lists: a vertical column of plain text lines, each with its own click
 * listener. Subclasses clear the old views and call addLine once per item.
 */
package com.raldelor.jiuban.widget.family;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

abstract class FamilyLineList extends LinearLayout {

    FamilyLineList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    void addLine(String text, View.OnClickListener listener) {
        TextView line = new TextView(getContext());
        line.setText(text);
        // Padding is in pixels, 12 above and 12 below each line.
        line.setPadding(0, 12, 0, 12);
        line.setOnClickListener(listener);
        addView(line);
    }
}
