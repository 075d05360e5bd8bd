/*
 * Follows and unfollows users and pages through relation lists, with each list kind keyed by an
 * int type. Requests go through HttpManager with the session key, and results go to
 * RelationCallback observers. startMap keeps one paging cursor per type, so several list kinds
 * page independently. queryFirstRelationList clears a type's cursor, and queryMoreRelationList
 * sends the cursor and stores the next one.
 */
package com.raldelor.jiuban.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldelor.jiuban.api.bean.HttpResult;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.callback.RelationCallback;
import com.fastwork.common.commonUtils.log.Logger;
import android.util.SparseArray;
import com.raldelor.jiuban.api.bean.RelationList;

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
                        // The failure callback carries no user id, unlike the success callback.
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

    /**
     * Maps a list type to the server cursor for its next page; a missing entry reads as empty,
     * which means the first page.
     */
    private SparseArray<String> startMap = new SparseArray<>();

    public void unfollow(final long userId) {
        HttpManager.request(new GsonRequest.RequestBuilder<HttpResult>()
                .clazz(HttpResult.class)
                .addParams("_key", getKey())
                .addParams("user_id", String.valueOf(userId))
                .url(getUrl("relation/unfollow"))
                .errorListener(error -> NotificationCenter.INSTANCE.getObserver(RelationCallback.Unfollow.class).onUnfollowFail())
                .successListener(result -> NotificationCenter.INSTANCE.getObserver(RelationCallback.Unfollow.class).onUnfollow(userId)).build());
    }

    public void queryFirstRelationList(int type) {
        // Storing an empty cursor before the shared path makes that request fetch the first page.
        startMap.put(type, "");
        queryMoreRelationList(type);
    }

    public void queryMoreRelationList(final int type) {
        // The cursor is captured when the request is sent, so the first-page flag in both
        // callbacks reflects this request even if another call for the same type changes the map
        // in the meantime.
        final String start = startMap.get(type, "");
        HttpManager.request(new GsonRequest.RequestBuilder<RelationList>()
                .clazz(RelationList.class)
                .addParams("_key", getKey())
                .addParams("type", String.valueOf(type))
                .addParams("start", start)
                .url(getUrl("relation/list"))
                .errorListener(error -> NotificationCenter.INSTANCE.getObserver(RelationCallback.RelationListResult.class)
                        .onRelationListFail(type, start.isEmpty()))
                .successListener(result -> {
                    // The stored cursor is replaced only on success, so after a failure the same
                    // page is requested again.
                    startMap.put(type, result.start);
                    // start.isEmpty() tells the observer whether this reply is a first page, for
                    // example so it can replace rather than append.
                    NotificationCenter.INSTANCE.getObserver(RelationCallback.RelationListResult.class).onRelationList(type, result, start.isEmpty());
                }).build());
    }
}
