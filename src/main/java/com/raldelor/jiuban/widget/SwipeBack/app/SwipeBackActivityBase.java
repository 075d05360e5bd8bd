package com.raldelor.jiuban.widget.SwipeBack.app;

import com.raldelor.jiuban.widget.SwipeBack.SwipeBackLayout;

/** An activity that can be closed by swiping its content to the right. */
public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    void scrollToFinishActivity();
}
