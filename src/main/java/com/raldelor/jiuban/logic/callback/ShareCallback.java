package com.raldelor.jiuban.logic.callback;

/** The end of a share through ShareLogic. */
public interface ShareCallback {
    void onShareSuccess();

    void onShareFail();
}
