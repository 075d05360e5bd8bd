/*
 * Wraps the notice endpoints: it fetches unread counts, pages through the notice list, reads or
 * changes notify settings, and cancels a posted system notification. Each request goes through
 * HttpManager with the session key, and results go out to NoticeCallback or MeCallback observers
 * from NotificationCenter. unreadInfo caches the last unread counts, and noticeStart holds the
 * paging cursor between list calls.
 */
package com.raldelor.jiuban.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fastwork.common.commonUtils.log.Logger;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.callback.NoticeCallback;
import com.raldelor.jiuban.service.message.protocol.NoticeMessage;
import com.raldelor.jiuban.api.bean.NoticeList;
import com.raldelor.jiuban.api.bean.NotifySetting;
import com.raldelor.jiuban.logic.callback.MeCallback;

public class NoticeLogic extends BaseLogic {
    private static final String TAG = "NoticeLogic";
    /**
     * Starts as an empty entity, so getUnreadInfo does not return null before the first reply.
     */
    private NoticeMessage.UnreadCountEntity unreadInfo = new NoticeMessage.UnreadCountEntity();

    public NoticeMessage.UnreadCountEntity getUnreadInfo() {
        return unreadInfo;
    }

    public void queryNoticeInfo() {
        HttpManager.request(new GsonRequest.RequestBuilder<NoticeMessage.UnreadCountEntity>()
                .clazz(NoticeMessage.UnreadCountEntity.class)
                .addParams("_key", getKey())
                .url(getUrl("notice/unread"))
                .errorListener(error -> Logger.error(TAG, error))
                .successListener(result -> {
                    unreadInfo = result;
                    NotificationCenter.INSTANCE.getObserver(NoticeCallback.NoticeInfo.class).onGetNoticeInfo(result);
                }).build());
    }

    /**
     * Cursor the server returns with each page, sent back as "start"; an empty string asks for the
     * first page.
     */
    private String noticeStart = "";

    public void queryNoticeList(final boolean first) {
        if (first) {
            // Resetting before the request makes this reply start paging again from the top.
            noticeStart = "";
        }
        HttpManager.request(new GsonRequest.RequestBuilder<NoticeList>()
                .clazz(NoticeList.class)
                .addParams("_key", getKey())
                .addParams("start", noticeStart)
                .url(getUrl("notice/list"))
                .errorListener(error -> NotificationCenter.INSTANCE.getObserver(NoticeCallback.NoticeListInfo.class).onNoticeListFail(first))
                .successListener(result -> {
                    // The next call with first set to false continues from this cursor.
                    noticeStart = result.start;
                    NotificationCenter.INSTANCE.getObserver(NoticeCallback.NoticeListInfo.class).onNoticeListInfo(result, false, first);
                }).build());
    }

    public void queryNotifySetting() {
        // A read sends uid and notify both as 0; only the path differs from setNotify.
        notifyRequest("notify/setting", 0, 0);
    }

    public void setNotify(long uid, int notify) {
        notifyRequest("notify/set", uid, notify);
    }

    private void notifyRequest(String path, long uid, int notify) {
        HttpManager.request(new GsonRequest.RequestBuilder<NotifySetting>()
                .clazz(NotifySetting.class)
                .addParams("_key", getKey())
                .addParams("uid", String.valueOf(uid))
                .addParams("notify", String.valueOf(notify))
                .url(getUrl(path))
                .errorListener(error -> NotificationCenter.INSTANCE.getObserver(MeCallback.NotifySettingResult.class).onNotifySettingFail())
                .successListener(result -> NotificationCenter.INSTANCE.getObserver(MeCallback.NotifySettingResult.class)
                        .onNotifySetting(result)).build());
    }

    public void clearNotification(int noticeType) {
        android.app.NotificationManager manager = (android.app.NotificationManager)
                getContext().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The notice type is used directly as the notification id given to cancel.
        manager.cancel(noticeType);
    }
}
