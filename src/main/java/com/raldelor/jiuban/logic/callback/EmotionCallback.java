/*
 * Listener that reports whether loading emotion info succeeded or failed, without passing any
 * data.
 */
package com.raldelor.jiuban.logic.callback;

public interface EmotionCallback {
    public void onEmotionInfoFailed();
    public void onEmotionInfoSuccess();
}
