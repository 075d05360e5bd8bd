package com.raldelor.jiuban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A plain container of the game page.
 */
public class GameGiftList extends LinearLayout {

    public GameGiftList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
