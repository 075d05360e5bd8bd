package com.raldelor.jiuban.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fastwork.common.commonUtils.log.Logger;
import com.raldelor.jiuban.api.bean.ConstantList;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;

import java.util.Map;

/**
 * The server's named constants, kept once loaded.
 */
public class ConstantLogic extends BaseLogic {
    private static final String TAG = "ConstantLogic";
    private Map<String, String> constants;

    public void getAllConstants() {
        Logger.info(TAG, "ConstantLogic::getAllConstants");
        HttpManager.request(new GsonRequest.RequestBuilder<ConstantList>()
                .clazz(ConstantList.class)
                .addParams("_key", getKey())
                .url(getUrl("constant/all"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                    }
                })
                .successListener(new Response.Listener<ConstantList>() {
                    @Override
                    public void onResponse(ConstantList result) {
                        constants = result.getConstants();
                        Logger.info(TAG, "ConstantLogic::getAllConstants %d constants", constants.size());
                    }
                }).build());
    }
}
