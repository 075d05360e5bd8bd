/*
 * Sends a phone login with the nickname, gender, birthday and avatar fields, and hands the result
 * to the LoginLogic instance. Login state and LoginCallback notifications therefore follow the
 * same path as automatic login.
 */
package com.raldelor.jiuban.logic.login;

import android.content.Context;

import com.fastwork.common.commonUtils.log.Logger;
import com.raldelor.jiuban.api.bean.LoginResult;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.http.HttpResultError;
import com.raldelor.jiuban.logic.AppLogic;
import com.raldelor.jiuban.logic.BaseLogic;

public class PhoneLogin extends BaseLogic {
    private static final String TAG = "PhoneLogin";

    public void userPhoneLogin(Context ctx, String phone, String name, int gender, String birthday, String avatar) {
        final LoginLogic login = AppLogic.INSTANCE.getLogic(LoginLogic.class);
        HttpManager.request(new GsonRequest.RequestBuilder<LoginResult>()
                .clazz(LoginResult.class)
                .addParams("phone", phone)
                .addParams("nick", name)
                .addParams("gender", String.valueOf(gender))
                .addParams("birthday", birthday)
                .addParams("avatar", avatar)
                .url(getUrl("user/login/phone"))
                .errorListener(error -> {
                    Logger.error(TAG, error);
                    // A server error result passes on its own code, and any other error falls back
                    // to CODE_NO_SESSION. Unlike autoLogin, no stored session is cleared here.
                    login.loginFail(error instanceof HttpResultError ? ((HttpResultError) error).getCode() : LoginLogic.CODE_NO_SESSION);
                })
                .successListener(login::onLogin).build());
    }
}
