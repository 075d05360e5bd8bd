package com.raldelor.jiuban.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.fastwork.common.commonUtils.log.Logger;
import com.raldelor.jiuban.api.bean.GiftCountList;
import com.raldelor.jiuban.api.bean.GiftList;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.callback.GiftCallback;
import com.raldelor.jiuban.api.bean.HttpResult;
import com.raldelor.jiuban.api.bean.MyGiftList;
import com.raldelor.jiuban.common.http.HttpResultError;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;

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

    // gifts: sending a gift and the lists of my received and sent gifts

    public static final int CODE_DIAMOND_NOT_ENOUGH = 201;

    public void sendGift(long toUserId, long giftId, int count) {
        Logger.info(TAG, "GiftLogic::sendGift to: %d gift: %d count: %d", toUserId, giftId, count);
        HttpManager.request(new GsonRequest.RequestBuilder<HttpResult>()
                .clazz(HttpResult.class)
                .addParams("_key", getKey())
                .addParams("user_id", String.valueOf(toUserId))
                .addParams("gift_id", String.valueOf(giftId))
                .addParams("count", String.valueOf(count))
                .addParams("room_id", String.valueOf(RoomLogic.getInstance().getRoomId()))
                .url(getUrl("gift/send"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(GiftCallback.SendGift.class).OnSendGiftFail(
                                error instanceof HttpResultError ? ((HttpResultError) error).getCode() : -1);
                    }
                })
                .successListener(new Response.Listener<HttpResult>() {
                    @Override
                    public void onResponse(HttpResult result) {
                        NotificationCenter.INSTANCE.getObserver(GiftCallback.SendGift.class).OnSendGiftSuccess();
                    }
                }).build());
    }

    public void queryReceiveGiftList() {
        Logger.info(TAG, "GiftLogic::queryReceiveGiftList");
        HttpManager.request(new GsonRequest.RequestBuilder<MyGiftList>()
                .clazz(MyGiftList.class)
                .addParams("_key", getKey())
                .url(getUrl("gift/receive/list"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(GiftCallback.ReceiveGiftInfo.class).onReceiveGiftListFail();
                    }
                })
                .successListener(new Response.Listener<MyGiftList>() {
                    @Override
                    public void onResponse(MyGiftList result) {
                        NotificationCenter.INSTANCE.getObserver(GiftCallback.ReceiveGiftInfo.class).OnReceiveGiftList(result);
                    }
                }).build());
    }

    public void querySendGiftList() {
        Logger.info(TAG, "GiftLogic::querySendGiftList");
        HttpManager.request(new GsonRequest.RequestBuilder<MyGiftList>()
                .clazz(MyGiftList.class)
                .addParams("_key", getKey())
                .url(getUrl("gift/send/list"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(GiftCallback.SendGiftInfo.class).OnSendGiftListFail();
                    }
                })
                .successListener(new Response.Listener<MyGiftList>() {
                    @Override
                    public void onResponse(MyGiftList result) {
                        NotificationCenter.INSTANCE.getObserver(GiftCallback.SendGiftInfo.class).OnSendGiftList(result);
                    }
                }).build());
    }
}
