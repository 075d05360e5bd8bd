// Stand-in for the Weibo SDK entry com.sina.weibo.sdk.WbSdk (vendor SDK, not served):
// Weibo is not on this host.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    public static void install(Context context, AuthInfo authInfo) {
    }

    public static boolean isWbInstall(Context context) {
        return false;
    }
}
