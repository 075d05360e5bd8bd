/*
 * Contract for activities that expose their swipe-back layout, turn the gesture on or off, and
 * finish with a slide.
 */
package com.raldelor.jiuban.widget.SwipeBack.app;

import com.raldelor.jiuban.widget.SwipeBack.SwipeBackLayout;

public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    void scrollToFinishActivity();
}
