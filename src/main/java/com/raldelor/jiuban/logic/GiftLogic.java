package com.raldelor.jiuban.logic;

import com.fastwork.common.commonUtils.log.Logger;
import com.raldelor.jiuban.api.bean.GiftCountList;
import com.raldelor.jiuban.api.bean.GiftList;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.callback.GiftCallback;

/** The gifts and the counts a gift is sent in: each get answers the last loaded and loads again. */
public class GiftLogic extends BaseLogic {
    private static final String TAG = "GiftLogic";
    private GiftList giftList;
    private GiftCountList giftCountList;

    public GiftList getGiftList() {
        final GiftCallback.GiftListInfo observer = NotificationCenter.INSTANCE.getObserver(GiftCallback.GiftListInfo.class);
        HttpManager.request(new GsonRequest.RequestBuilder<GiftList>()
                .clazz(GiftList.class)
                .addParams("_key", getKey())
                .url(getUrl("gift/list"))
                .errorListener(error -> {
                    Logger.error(TAG, error);
                    observer.OnGiftListInfoFail();
                })
                .successListener(result -> {
                    giftList = result;
                    observer.OnGiftListInfo(result);
                }).build());
        return giftList;
    }

    public GiftCountList getGiftCountList() {
        final GiftCallback.SendGiftCountInfo observer = NotificationCenter.INSTANCE.getObserver(GiftCallback.SendGiftCountInfo.class);
        HttpManager.request(new GsonRequest.RequestBuilder<GiftCountList>()
                .clazz(GiftCountList.class)
                .addParams("_key", getKey())
                .url(getUrl("gift/count/list"))
                .errorListener(error -> {
                    Logger.error(TAG, error);
                    observer.OnSendGiftCountFail();
                })
                .successListener(result -> {
                    giftCountList = result;
                    observer.OnSendGiftCount(result);
                }).build());
        return giftCountList;
    }
}
