package com.raldelor.jiuban.logic.login;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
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

/**
 * Signs the stored session in again at start, and signs out.
 */
public class LoginLogic extends BaseLogic {
    private static final String TAG = "LoginLogic";
    public static final int CODE_NO_SESSION = -1;

    public enum LOGINRES {
        LOGIN_NONE, LOGIN_SUCCESS, LOGIN_FAIL
    }

    private LOGINRES loginres = LOGINRES.LOGIN_NONE;

    public LOGINRES getLoginres() {
        if (SessionManager.getInstance().isLogin()) {
            return LOGINRES.LOGIN_SUCCESS;
        }
        return loginres;
    }

    public void autoLogin() {
        LoginResult stored = SessionManager.getInstance().getStoredSession();
        if (stored == null || stored.getKey() == null || stored.getKey().isEmpty()) {
            Logger.info(TAG, "LoginLogic::autoLogin no stored session");
            loginres = LOGINRES.LOGIN_FAIL;
            NotificationCenter.INSTANCE.getObserver(LoginCallback.Login.class).onLoginFail(CODE_NO_SESSION);
            return;
        }
        Logger.info(TAG, "LoginLogic::autoLogin");
        HttpManager.request(new GsonRequest.RequestBuilder<LoginResult>()
                .clazz(LoginResult.class)
                .addParams("_key", stored.getKey())
                .url(getUrl("user/login/auto"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        int code = CODE_NO_SESSION;
                        if (error instanceof HttpResultError) {
                            // The server refused the stored key, so it is not tried again.
                            code = ((HttpResultError) error).getCode();
                            SessionManager.getInstance().clearSession();
                        }
                        loginres = LOGINRES.LOGIN_FAIL;
                        NotificationCenter.INSTANCE.getObserver(LoginCallback.Login.class).onLoginFail(code);
                    }
                })
                .successListener(new Response.Listener<LoginResult>() {
                    @Override
                    public void onResponse(LoginResult result) {
                        onLogin(result);
                    }
                }).build());
    }

    /**
     * Keeps the new session and tells the observers.
     */
    void onLogin(LoginResult result) {
        Logger.info(TAG, "LoginLogic::onLogin uid: %d", result.getUser().getUserID());
        SessionManager.getInstance().setSession(result);
        loginres = LOGINRES.LOGIN_SUCCESS;
        NotificationCenter.INSTANCE.getObserver(LoginCallback.Login.class).onLoginSuccess();
    }

    /**
     * Ends the session on the server and here, and opens the sign-in screen.
     */
    public void logout() {
        Logger.info(TAG, "LoginLogic::logout");
        HttpManager.request(new GsonRequest.RequestBuilder<HttpResult>()
                .clazz(HttpResult.class)
                .addParams("_key", getKey())
                .url(getUrl("user/logout"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                    }
                })
                .successListener(new Response.Listener<HttpResult>() {
                    @Override
                    public void onResponse(HttpResult result) {
                        Logger.info(TAG, "LoginLogic::logout done");
                    }
                }).build());
        SessionManager.getInstance().clearSession();
        loginres = LOGINRES.LOGIN_NONE;
        Intent intent = new Intent().setClassName(getContext(), "com.raldelor.jiuban.ui.LoginSetActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getContext().startActivity(intent);
    }
}
