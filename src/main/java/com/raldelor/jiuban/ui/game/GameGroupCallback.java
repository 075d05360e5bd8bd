package com.raldelor.jiuban.ui.game;

/** Observer interface for the user's game binding. */
public interface GameGroupCallback {
    public interface GameBindInfoResult {
        public void onGameBindInfoFailed();
        public void onGameBindInfoSuccess();
    }
}
