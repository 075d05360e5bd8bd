// Stand-in for the WeChat open SDK's WXAPIFactory (not served): its API answers every order
// unpaid, since no payment is made here.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context) {
        return new IWXAPI() {
            @Override
            public boolean pay(String orderInfo) {
                return false;
            }
        };
    }
}
