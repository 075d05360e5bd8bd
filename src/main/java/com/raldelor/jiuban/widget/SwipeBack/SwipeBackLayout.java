/*
 * Wraps an activity's content so that a rightward drag starting at the left edge slides the
 * content along. Past a third of the width, the drag finishes the activity. attachToActivity must
 * run after the content view exists. onTouchEvent relies on the down x that interception records.
 */
package com.raldelor.jiuban.widget.SwipeBack;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private final Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    private float mDownX;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void attachToActivity() {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        // The decor's first child is taken as the activity's content. It is moved under this
        // layout, and this layout takes its place in the decor.
        mContentView = decor.getChildAt(0);
        decor.removeView(mContentView);
        addView(mContentView);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        // Interception happens only when the drag starts in the left tenth and has moved more than
        // 20 px to the right. On a 1080 px wide view, a down at x 50 followed by x 75 qualifies; a
        // down at x 200 never does.
        return mEnable && mDownX < getWidth() / 10f && ev.getX() - mDownX > 20;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Leftward movement is clamped to 0, so the content never slides left of its resting
        // place.
        float dx = Math.max(0, ev.getX() - mDownX);
        mContentView.setTranslationX(dx);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // On release, a drag of more than a third of the width (360 px on 1080) finishes the
            // activity; a shorter drag snaps the content back.
            if (dx > getWidth() / 3f) {
                scrollToFinishActivity();
            } else {
                mContentView.setTranslationX(0);
            }
        }
        return mEnable;
    }

    public void scrollToFinishActivity() {
        mContentView.setTranslationX(getWidth());
        mActivity.finish();
    }
}
