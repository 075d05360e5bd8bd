package com.raldelor.jiuban.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldelor.jiuban.api.bean.HttpResult;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.callback.RelationCallback;
import com.fastwork.common.commonUtils.log.Logger;

/**
 * Follows users; the result goes to RelationCallback.Follow.
 */
public class RelationLogic extends BaseLogic {
    private static final String TAG = "RelationLogic";

    @Override
    public void init() {
    }

    public void follow(final long userId) {
        Logger.info(TAG, "RelationLogic::follow userId: %d", userId);
        HttpManager.request(new GsonRequest.RequestBuilder<HttpResult>()
                .clazz(HttpResult.class)
                .addParams("_key", getKey())
                .addParams("user_id", String.valueOf(userId))
                .url(getUrl("relation/follow"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(RelationCallback.Follow.class).onFollowFail();
                    }
                })
                .successListener(new Response.Listener<HttpResult>() {
                    @Override
                    public void onResponse(HttpResult result) {
                        NotificationCenter.INSTANCE.getObserver(RelationCallback.Follow.class).onFollow(userId);
                    }
                }).build());
    }
}
