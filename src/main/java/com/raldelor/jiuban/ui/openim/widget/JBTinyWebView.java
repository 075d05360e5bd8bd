package com.raldelor.jiuban.ui.openim.widget;

import com.raldelor.jiuban.ui.main.MainFragment;

/**
 * Keeps the home page that IM link pages return to.
 */
public class JBTinyWebView {
    private static MainFragment mainFragment;

    public static void setMainFragment(MainFragment fragment) {
        mainFragment = fragment;
    }
}
