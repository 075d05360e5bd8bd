package com.raldelor.jiuban.logic.login;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fastwork.common.commonUtils.log.Logger;
import com.raldelor.jiuban.api.bean.LoginResult;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.http.HttpResultError;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.AppLogic;
import com.raldelor.jiuban.logic.BaseLogic;
import com.raldelor.jiuban.logic.callback.LoginCallback;

/**
 * Signs in with the phone number and the profile entered on the sign-in screen; the server makes
 * the user and a session.
 */
public class PhoneLogin extends BaseLogic {
    private static final String TAG = "PhoneLogin";

    public void userPhoneLogin(Context ctx, String phone, String name, int gender, String birthday, String avatar) {
        Logger.info(TAG, "PhoneLogin::userPhoneLogin name: %s", name);
        HttpManager.request(new GsonRequest.RequestBuilder<LoginResult>()
                .clazz(LoginResult.class)
                .addParams("phone", phone)
                .addParams("nick", name)
                .addParams("gender", String.valueOf(gender))
                .addParams("birthday", birthday)
                .addParams("avatar", avatar)
                .url(getUrl("user/login/phone"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        int code = error instanceof HttpResultError ? ((HttpResultError) error).getCode() : LoginLogic.CODE_NO_SESSION;
                        NotificationCenter.INSTANCE.getObserver(LoginCallback.Login.class).onLoginFail(code);
                    }
                })
                .successListener(new Response.Listener<LoginResult>() {
                    @Override
                    public void onResponse(LoginResult result) {
                        AppLogic.INSTANCE.getLogic(LoginLogic.class).onLogin(result);
                    }
                }).build());
    }
}
