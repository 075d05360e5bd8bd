// Stand-in for ru.noties.scrollable.ScrollableLayout of the Scrollable library (not served):
// children stack from top to bottom and the last one is as tall as the layout; an upward drag
// first scrolls the children above it (the header) out of sight, a downward drag brings the header
// back once the content (asked through CanScrollVerticallyDelegate) is at its top.
package ru.noties.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * Uses the header height found in onMeasure as the scroll limit, and onLayout pulls the scroll
 * back when the header shrinks. Interception takes a drag past the touch slop only when it would
 * move the header; onTouchEvent then scrolls by each move's delta, kept between 0 and the limit.
 * On release, a fast enough velocity starts an OverScroller fling that computeScroll steps each
 * frame. The fling stops at either end, and at the limit the unused distance and remaining time go
 * to the OnFlingOverListener, so a fling ending at 900 past a 600 limit passes 300.
 */
public class ScrollableLayout extends FrameLayout {
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private CanScrollVerticallyDelegate canScrollVerticallyDelegate;
    private OnFlingOverListener onFlingOverListener;
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean dragging;
    private int maxScrollY;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        canScrollVerticallyDelegate = delegate;
    }

    public void setOnFlingOverListener(OnFlingOverListener listener) {
        onFlingOverListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        int header = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width);
            if (i == count - 1) {
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                header += child.getMeasuredHeight();
            }
        }
        maxScrollY = header;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int y = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(0, y, child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight();
        }
        if (getScrollY() > maxScrollY) {
            scrollTo(0, maxScrollY);
        }
    }

    private boolean contentCanScroll(int direction) {
        return canScrollVerticallyDelegate != null
                && canScrollVerticallyDelegate.canScrollVertically(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            return getScrollY() > 0 || contentCanScroll(direction);
        }
        return getScrollY() < maxScrollY || contentCanScroll(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = downY - ev.getY();
                if (Math.abs(dy) > touchSlop) {
                    boolean up = dy > 0 && getScrollY() < maxScrollY;
                    boolean down = dy < 0 && getScrollY() > 0 && !contentCanScroll(-1);
                    if (up || down) {
                        dragging = true;
                        lastY = ev.getY();
                    }
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (lastY - ev.getY());
                lastY = ev.getY();
                scrollTo(0, Math.max(0, Math.min(maxScrollY, getScrollY() + dy)));
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) -velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(0, getScrollY(), 0, velocity, 0, 0,
                            Integer.MIN_VALUE, Integer.MAX_VALUE);
                    postInvalidateOnAnimation();
                }
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        if (y >= maxScrollY) {
            int rest = scroller.getFinalY() - maxScrollY;
            long duration = scroller.getDuration() - scroller.timePassed();
            scroller.forceFinished(true);
            scrollTo(0, maxScrollY);
            if (onFlingOverListener != null && rest > 0 && duration > 0) {
                onFlingOverListener.onFlingOver(rest, duration);
            }
            return;
        }
        if (y <= 0) {
            scroller.forceFinished(true);
            scrollTo(0, 0);
            return;
        }
        scrollTo(0, y);
        postInvalidateOnAnimation();
    }
}
