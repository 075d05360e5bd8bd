package com.raldelor.jiuban.ui.room.music;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The room's order panel: a plain text view that shows what it is given. */
public class RoomBottomOrderPanelView extends TextView {

    public RoomBottomOrderPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
