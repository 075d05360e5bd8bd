/*
 * Abstract base that makes subclasses answer vertical scrollability for a direction and accept a
 * fling's y and duration.
 */
package com.raldelor.jiuban.base;

import com.raldelor.jiuban.actionbar.ActionBarFragment;

public abstract class FragmentPagerFragment extends ActionBarFragment {

    public abstract boolean canScrollVertically(int direction);

    public abstract void onFlingOver(int y, long duration);
}
