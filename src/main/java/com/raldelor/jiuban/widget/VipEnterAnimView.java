package com.raldelor.jiuban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The VIP entrance notice of the room: a plain text view that shows what it is given. */
public class VipEnterAnimView extends TextView {

    public VipEnterAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
