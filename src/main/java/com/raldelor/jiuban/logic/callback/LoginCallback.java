package com.raldelor.jiuban.logic.callback;

/** Observer interface for signing in (auto login and phone login). */
public interface LoginCallback {
    public interface Login {
        public void onLoginSuccess();
        public void onLoginFail(int errorCode);
    }
}
