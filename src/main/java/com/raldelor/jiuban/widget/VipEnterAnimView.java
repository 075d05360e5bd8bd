/*
 * A TextView subclass that adds nothing beyond the standard inflation constructor.
 */
package com.raldelor.jiuban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class VipEnterAnimView extends TextView {

    public VipEnterAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
