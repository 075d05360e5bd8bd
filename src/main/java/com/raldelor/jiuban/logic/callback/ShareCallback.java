/*
 * Listener that reports whether a share succeeded or failed, with no data.
 */
package com.raldelor.jiuban.logic.callback;

public interface ShareCallback {
    void onShareSuccess();

    void onShareFail();
}
