/*
 * A horizontal strip of equal-width emotion labels. setEmotions rebuilds the strip from a list of
 * names, and each tap passes that name to the listener set through setOnEmotionClickListener.
 */
package com.raldelor.jiuban.ui.room.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldelor.jiuban.R;

import java.util.List;

public class EmotionPanelView extends LinearLayout {
    private OnEmotionClickListener listener;

    public interface OnEmotionClickListener {
        void onEmotionClick(String emotion);
    }

    public EmotionPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.color.room_bottom_bg);
    }

    public void setOnEmotionClickListener(OnEmotionClickListener listener) {
        this.listener = listener;
    }

    public void setEmotions(List<String> emotions) {
        // Clearing first makes each call replace the strip instead of appending to it.
        removeAllViews();
        for (final String emotion : emotions) {
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_room_text, this, false);
            // Width 0 with weight 1 gives every label an equal share; with 4 names, each takes a
            // quarter.
            item.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            item.setText(emotion);
            item.setOnClickListener(v -> {
                // The listener is read at click time, so it can be set before or after
                // setEmotions; with none set, a tap does nothing.
                if (listener != null) {
                    listener.onEmotionClick(emotion);
                }
            });
            addView(item);
        }
    }
}
