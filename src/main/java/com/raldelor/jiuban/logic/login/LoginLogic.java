/*
 * Tracks the app's login outcome and drives automatic login from a stored session key, logout, and
 * the shared success and failure paths that PhoneLogin also uses. The local state is updated
 * first, and then each outcome is broadcast to LoginCallback.Login observers through
 * NotificationCenter.
 */
package com.raldelor.jiuban.logic.login;

import android.content.Intent;

import com.fastwork.common.commonUtils.log.Logger;
import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.api.bean.HttpResult;
import com.raldelor.jiuban.api.bean.LoginResult;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.http.HttpResultError;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.BaseLogic;
import com.raldelor.jiuban.logic.callback.LoginCallback;

public class LoginLogic extends BaseLogic {
    private static final String TAG = "LoginLogic";
    public static final int CODE_NO_SESSION = -1;

    public enum LOGINRES {
        LOGIN_NONE, LOGIN_SUCCESS, LOGIN_FAIL
    }

    /**
     * Outcome of the latest attempt. getLoginres overrides it with LOGIN_SUCCESS whenever the
     * session manager reports a login.
     */
    private LOGINRES loginres = LOGINRES.LOGIN_NONE;

    public LOGINRES getLoginres() {
        return SessionManager.getInstance().isLogin() ? LOGINRES.LOGIN_SUCCESS : loginres;
    }

    public void autoLogin() {
        LoginResult stored = SessionManager.getInstance().getStoredSession();
        // Without a stored key, no request is sent and observers get CODE_NO_SESSION at once.
        if (stored == null || stored.getKey() == null) {
            loginFail(CODE_NO_SESSION);
            return;
        }
        HttpManager.request(new GsonRequest.RequestBuilder<LoginResult>()
                .clazz(LoginResult.class)
                .addParams("_key", stored.getKey())
                .url(getUrl("user/login/auto"))
                .errorListener(error -> {
                    Logger.error(TAG, error);
                    // A server error result drops the stored session and passes on the server's
                    // code. Any other error, such as a network failure, keeps the session and
                    // reports CODE_NO_SESSION.
                    if (error instanceof HttpResultError) {
                        SessionManager.getInstance().clearSession();
                        loginFail(((HttpResultError) error).getCode());
                    } else {
                        loginFail(CODE_NO_SESSION);
                    }
                })
                .successListener(this::onLogin).build());
    }

    void loginFail(int code) {
        loginres = LOGINRES.LOGIN_FAIL;
        NotificationCenter.INSTANCE.getObserver(LoginCallback.Login.class).onLoginFail(code);
    }

    void onLogin(LoginResult result) {
        // The session is stored before observers are notified, so they can read it inside
        // onLoginSuccess.
        SessionManager.getInstance().setSession(result);
        loginres = LOGINRES.LOGIN_SUCCESS;
        NotificationCenter.INSTANCE.getObserver(LoginCallback.Login.class).onLoginSuccess();
    }

    public void logout() {
        HttpManager.request(new GsonRequest.RequestBuilder<HttpResult>()
                .clazz(HttpResult.class)
                .addParams("_key", getKey())
                .url(getUrl("user/logout"))
                .errorListener(error -> Logger.error(TAG, error))
                .build());
        // The key was already read into the request above, so clearing the session here does not
        // strip it from the logout call. The request's result is not awaited.
        SessionManager.getInstance().clearSession();
        loginres = LOGINRES.LOGIN_NONE;
        // These flags start the login screen in a new task and clear the old one, so no earlier
        // screen stays on the back stack.
        getContext().startActivity(new Intent().setClassName(getContext(), "com.raldelor.jiuban.ui.LoginSetActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
