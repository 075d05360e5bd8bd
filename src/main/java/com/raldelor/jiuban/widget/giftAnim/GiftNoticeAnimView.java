package com.raldelor.jiuban.widget.giftAnim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The room's gift notice: a plain text view that shows what it is given. */
public class GiftNoticeAnimView extends TextView {

    public GiftNoticeAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
