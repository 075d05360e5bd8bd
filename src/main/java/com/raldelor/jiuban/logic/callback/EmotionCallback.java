package com.raldelor.jiuban.logic.callback;

/** Observer interface for the emotion list. */
public interface EmotionCallback {
    public void onEmotionInfoFailed();
    public void onEmotionInfoSuccess();
}
