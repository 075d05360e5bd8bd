/*
 * LinearLayoutManager subclass that adds no behaviour. It offers the default vertical constructor
 * and one taking orientation and reverseLayout.
 */
package com.raldelor.jiuban.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class BaseLinearLayoutManager extends LinearLayoutManager {

    public BaseLinearLayoutManager(Context context) {
        super(context);
    }

    public BaseLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
