package com.raldelor.jiuban.logic.callback;

/**
 * Observer interface for the update check on the home screen.
 */
public interface UpdateCallback {
    public interface homeCheckResult {
        public void onNewVersionUpdate(String version, String description);
        public void onForceUpdate(String version, String date);
    }
}
