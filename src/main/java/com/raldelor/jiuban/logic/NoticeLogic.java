package com.raldelor.jiuban.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fastwork.common.commonUtils.log.Logger;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.callback.NoticeCallback;
import com.raldelor.jiuban.service.message.protocol.NoticeMessage;

/**
 * The unread notice counts.
 */
public class NoticeLogic extends BaseLogic {
    private static final String TAG = "NoticeLogic";
    private NoticeMessage.UnreadCountEntity unreadInfo;

    public NoticeMessage.UnreadCountEntity getUnreadInfo() {
        return unreadInfo;
    }

    public void queryNoticeInfo() {
        Logger.info(TAG, "NoticeLogic::queryNoticeInfo");
        HttpManager.request(new GsonRequest.RequestBuilder<NoticeMessage.UnreadCountEntity>()
                .clazz(NoticeMessage.UnreadCountEntity.class)
                .addParams("_key", getKey())
                .url(getUrl("notice/unread"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                    }
                })
                .successListener(new Response.Listener<NoticeMessage.UnreadCountEntity>() {
                    @Override
                    public void onResponse(NoticeMessage.UnreadCountEntity result) {
                        unreadInfo = result;
                        NotificationCenter.INSTANCE.getObserver(NoticeCallback.NoticeInfo.class).onGetNoticeInfo(result);
                    }
                }).build());
    }
}
