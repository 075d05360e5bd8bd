/*
 * Downloads the server's constant name/value map and keeps it in a field. Failures are only
 * logged, leaving any previously loaded map in place, and no observer is notified either way.
 */
package com.raldelor.jiuban.logic;

import com.fastwork.common.commonUtils.log.Logger;
import com.raldelor.jiuban.api.bean.ConstantList;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;

import java.util.Map;

public class ConstantLogic extends BaseLogic {
    private static final String TAG = "ConstantLogic";
    private Map<String, String> constants;

    public void getAllConstants() {
        HttpManager.request(new GsonRequest.RequestBuilder<ConstantList>()
                .clazz(ConstantList.class)
                .addParams("_key", getKey())
                .url(getUrl("constant/all"))
                .errorListener(error -> Logger.error(TAG, error))
                .successListener(result -> constants = result.getConstants()).build());
    }
}
