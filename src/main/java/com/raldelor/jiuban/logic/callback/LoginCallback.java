/*
 * Listener for the login outcome: success, or failure carrying an int error code.
 */
package com.raldelor.jiuban.logic.callback;

public interface LoginCallback {
    public interface Login {
        public void onLoginSuccess();
        public void onLoginFail(int errorCode);
    }
}
