/*
 * Listener told when the location changes, with an int result code.
 */
package com.raldelor.jiuban.logic.callback;

public interface LBSCallback {
    public interface LocationInfo {
        public void onLocationChanged(int resCode);
    }
}
