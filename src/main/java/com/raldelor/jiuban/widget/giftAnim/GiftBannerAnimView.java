package com.raldelor.jiuban.widget.giftAnim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The banner of a big gift (188): a plain text view that shows what it is given. */
public class GiftBannerAnimView extends TextView {

    public GiftBannerAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
