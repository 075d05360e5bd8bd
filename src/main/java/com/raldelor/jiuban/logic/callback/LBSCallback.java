package com.raldelor.jiuban.logic.callback;

/** Observer interface for the device location; resCode 0 means a location was found. */
public interface LBSCallback {
    public interface LocationInfo {
        public void onLocationChanged(int resCode);
    }
}
