package com.raldelor.jiuban.widget.giftAnim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class Gift520AnimView extends TextView {

    public Gift520AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
