// Stand-in for the Xiaomi push client com.xiaomi.mipush.sdk.MiPushClient (vendor jar, not served):
// push is not rebuilt; registration and the alias are only written to the push log.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        Logger.log("registerPush appId: " + appId);
    }

    public static void setAlias(Context context, String alias, String category) {
        Logger.log("setAlias " + alias);
    }
}
