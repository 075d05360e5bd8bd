/*
 * Shows a row of equal-width text segments in which at most one is selected. The selected state
 * drives both segment_background and the segment_text colors. setTexts rebuilds the row and
 * selects the first segment. A tap selects its segment and then notifies the listener with that
 * index.
 */
package com.raldelor.jiuban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldelor.jiuban.R;

public class SegmentControlView extends LinearLayout {

    public interface OnSegmentChangedListener {
        void onSegmentChanged(int index);
    }

    private OnSegmentChangedListener listener;

    public SegmentControlView(Context context) {
        super(context);
    }

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        this.listener = listener;
    }

    public void setTexts(String[] texts) {
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView segment = new TextView(getContext());
            segment.setText(texts[i]);
            segment.setGravity(Gravity.CENTER);
            segment.setBackgroundResource(R.drawable.segment_background);
            // The color state list makes the text color follow the selected state that select
            // sets.
            segment.setTextColor(getResources().getColorStateList(R.color.segment_text));
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is updated before the listener runs, so the listener sees the new
                    // segment already highlighted.
                    select(index);
                    if (listener != null) {
                        listener.onSegmentChanged(index);
                    }
                }
            });
            addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The first segment is selected without notifying the listener. An empty array leaves
        // nothing selected.
        select(0);
    }

    private void select(int index) {
        // Only the child at index is marked selected; an index out of range clears all of them.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
