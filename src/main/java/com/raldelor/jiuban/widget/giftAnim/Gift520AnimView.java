/*
 * A GiftNoticeAnimView subclass that inherits its show-then-hide behaviour without changes.
 */
package com.raldelor.jiuban.widget.giftAnim;

import android.content.Context;
import android.util.AttributeSet;

public class Gift520AnimView extends GiftNoticeAnimView {

    public Gift520AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
