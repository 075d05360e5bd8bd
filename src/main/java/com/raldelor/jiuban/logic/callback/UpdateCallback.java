/*
 * Listener groups for updates: one reports a new or forced version from the home check, the other
 * receives full UpdateInfo or a failure.
 */
package com.raldelor.jiuban.logic.callback;

import com.raldelor.jiuban.api.bean.UpdateInfo;

public interface UpdateCallback {
    public interface homeCheckResult {
        public void onNewVersionUpdate(String version, String description);
        public void onForceUpdate(String version, String date);
    }

    public interface CheckResult {
        public void onCheckUpdate(UpdateInfo info);
        public void onCheckUpdateFail();
    }
}
