/*
 * A TextView subclass with no extra behaviour; its two-argument constructor lets layouts inflate
 * it.
 */
package com.raldelor.jiuban.ui.room;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BlindDateResultPopoverView extends TextView {

    public BlindDateResultPopoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
