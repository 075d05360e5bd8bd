/*
 * Lets a host activity be told which ActionBarFragment resumed most recently.
 */
package com.raldelor.jiuban.actionbar;

public interface BackHandledInterface {
    void setSelectedFragment(ActionBarFragment actionBarFragment);
}
