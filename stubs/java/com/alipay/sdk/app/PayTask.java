// Stand-in for the Alipay SDK payment call com.alipay.sdk.app.PayTask (vendor jar, not served):
// no payment is made; every order answers unpaid (resultStatus "6001", cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String UNPAID = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", UNPAID);
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
