/*
 * A plain TextView subclass that can be inflated from XML layouts and adds no behavior of its own.
 */
package com.raldelor.jiuban.ui.room.music;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoomBottomOrderPanelView extends TextView {

    public RoomBottomOrderPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
