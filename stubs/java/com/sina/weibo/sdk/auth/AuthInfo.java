// Stand-in for the Weibo SDK app registration com.sina.weibo.sdk.auth.AuthInfo (vendor SDK, not served).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
