/*
 * Sends a keyword room search with the session key, and reports either the room list or a failure
 * to the SearchResult observer.
 */
package com.raldelor.jiuban.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fastwork.common.commonUtils.log.Logger;
import com.raldelor.jiuban.api.bean.RoomListResult;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.callback.SearchCallback;

public class SearchLogic extends BaseLogic {
    private static final String TAG = "SearchLogic";

    public void search(final String text) {
        Logger.info(TAG, "SearchLogic::search %s", text);

        HttpManager.request(new GsonRequest.RequestBuilder<RoomListResult>()
                .clazz(RoomListResult.class)
                .addParams("_key", getKey())
                .addParams("keyword", text)
                .url(getUrl("room/search"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        // The error is logged before the observer is told, and the failure
                        // callback carries no detail.
                        NotificationCenter.INSTANCE.getObserver(SearchCallback.SearchResult.class).onSearchFail();
                    }
                })
                .successListener(new Response.Listener<RoomListResult>() {
                    @Override
                    public void onResponse(RoomListResult result) {
                        NotificationCenter.INSTANCE.getObserver(SearchCallback.SearchResult.class).onSearchResult(result);
                    }
                }).build());
    }
}
