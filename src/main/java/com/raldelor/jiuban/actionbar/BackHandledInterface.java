package com.raldelor.jiuban.actionbar;

/**
 * Lets a fragment take Back before its activity.
 */
public interface BackHandledInterface {
    void setSelectedFragment(ActionBarFragment actionBarFragment);
}
