/*
 * Holds one static MainFragment reference, which each setMainFragment call replaces.
 */
package com.raldelor.jiuban.ui.openim.widget;

import com.raldelor.jiuban.ui.main.MainFragment;

public class JBTinyWebView {
    private static MainFragment mainFragment;

    public static void setMainFragment(MainFragment fragment) {
        mainFragment = fragment;
    }
}
