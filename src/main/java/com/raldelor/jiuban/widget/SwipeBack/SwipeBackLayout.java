package com.raldelor.jiuban.widget.SwipeBack;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Wraps an activity's content: a drag to the right that starts at the left edge moves the. */
public class SwipeBackLayout extends FrameLayout {
    private static final float FINISH_FRACTION = 0.3f;
    private static final int EDGE_DP = 24;

    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    private boolean mDragging;
    private float mDownX;
    private final int mEdgeSize;
    private final int mTouchSlop;

    public SwipeBackLayout(Context context) {
        super(context);
        mEdgeSize = (int) (EDGE_DP * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                mDragging = mDownX <= mEdgeSize && ev.getX() - mDownX > mTouchSlop;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnable) {
            return false;
        }
        float dx = Math.max(0, ev.getX() - mDownX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                return mDownX <= mEdgeSize;
            case MotionEvent.ACTION_MOVE:
                mContentView.setTranslationX(dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (dx > getWidth() * FINISH_FRACTION) {
                    scrollToFinishActivity();
                } else {
                    mContentView.setTranslationX(0);
                }
                return true;
        }
        return false;
    }

    public void scrollToFinishActivity() {
        mContentView.setTranslationX(getWidth());
        mActivity.finish();
    }
}
