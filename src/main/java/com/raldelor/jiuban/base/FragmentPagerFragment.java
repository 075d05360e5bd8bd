package com.raldelor.jiuban.base;

import com.raldelor.jiuban.actionbar.ActionBarFragment;

/**
 * A page of a ScrollableLayout's pager: the layout asks the shown page whether it can scroll and
 * hands it the rest of a fling.
 */
public abstract class FragmentPagerFragment extends ActionBarFragment {

    public abstract boolean canScrollVertically(int direction);

    public abstract void onFlingOver(int y, long duration);
}
