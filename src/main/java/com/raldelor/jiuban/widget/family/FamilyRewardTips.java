/*
 * A shaded overlay with one centered white line of text. It shows the reward message for a family
 * task, then tells the delegate three seconds later. Removing the overlay is left to the delegate.
 */
package com.raldelor.jiuban.widget.family;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldelor.jiuban.R;

public class FamilyRewardTips extends FrameLayout {
    /**
     * How long the tip stays before the delegate is told, in milliseconds.
     */
    private static final long SHOW_TIME = 3000;

    public interface AnimDelegate {
        void onAnimationStop();
    }

    private AnimDelegate animDelegate;
    private final TextView text;

    public FamilyRewardTips(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.main_shade));
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setAnimDelegate(AnimDelegate animDelegate) {
        this.animDelegate = animDelegate;
    }

    public void showTips(int taskId, String reward) {
        // reward and taskId are passed to the format string in that order.
        text.setText(getResources().getString(R.string.family_task_reward, reward, taskId));
        // Each call posts its own callback without cancelling earlier ones, so two calls one
        // second apart notify at 3 s and at 4 s. The delegate is read when the callback runs.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animDelegate != null) {
                    animDelegate.onAnimationStop();
                }
            }
        }, SHOW_TIME);
    }
}
