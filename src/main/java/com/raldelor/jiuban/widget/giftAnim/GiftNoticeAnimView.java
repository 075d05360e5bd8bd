package com.raldelor.jiuban.widget.giftAnim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class GiftNoticeAnimView extends TextView {

    public GiftNoticeAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
