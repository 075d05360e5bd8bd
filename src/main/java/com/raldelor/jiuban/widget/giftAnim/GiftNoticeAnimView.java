/*
 * A text notice that shows the given text and hides itself five seconds after the latest show
 * call.
 */
package com.raldelor.jiuban.widget.giftAnim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class GiftNoticeAnimView extends TextView {
    private final Runnable hide = () -> setVisibility(GONE);

    public GiftNoticeAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(CharSequence text) {
        setText(text);
        setVisibility(VISIBLE);
        // hide is a single Runnable instance, so removeCallbacks cancels the pending hide. Showing
        // again at 4 s keeps the notice up until 9 s.
        removeCallbacks(hide);
        postDelayed(hide, 5000);
    }
}
