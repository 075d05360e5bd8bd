/*
 * Loads the gift catalogue and the gift count list, sends gifts, and lists gifts the user has sent
 * or received, reporting each result to GiftCallback observers. send is the single sending path:
 * GiftLogic.sendGift, BackpackGiftLogic.sendGift and BlessingBagLogic.sendBag differ only in
 * endpoint and id parameter name. Each send carries the recipient, the count and the current room,
 * and the two list getters return values cached by earlier responses.
 */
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

public class GiftLogic extends BaseLogic {
    private static final String TAG = "GiftLogic";
    /**
     * These caches are filled by successful responses; both stay null until then and keep their
     * value after a failure.
     */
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
        // Returns the list from an earlier response, or null on the first call; the new list
        // arrives through OnGiftListInfo.
        return giftList;
    }

    public GiftCountList getGiftCountList() {
        // The count list follows the same pattern as getGiftList but reports through
        // SendGiftCountInfo.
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

    /**
     * One of the codes OnSendGiftFail may receive, for observers to compare against.
     */
    public static final int CODE_DIAMOND_NOT_ENOUGH = 201;

    public void sendGift(long toUserId, long giftId, int count) {
        send("gift/send", "gift_id", toUserId, giftId, count);
    }

    /**
     * Package-private so that the logic classes route through it; idName lets each caller name its
     * id parameter, such as "gift_id" or "bag_id".
     */
    void send(String path, String idName, long toUserId, long id, int count) {
        Logger.info(TAG, "GiftLogic::send %s to: %d id: %d count: %d", path, toUserId, id, count);
        HttpManager.request(new GsonRequest.RequestBuilder<HttpResult>()
                .clazz(HttpResult.class)
                .addParams("_key", getKey())
                .addParams("user_id", String.valueOf(toUserId))
                .addParams(idName, String.valueOf(id))
                .addParams("count", String.valueOf(count))
                .addParams("room_id", String.valueOf(RoomLogic.getInstance().getRoomId()))
                .url(getUrl(path))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        // A server rejection carrying a code (an HttpResultError) passes that
                        // code; any other failure, such as a network error, passes -1.
                        NotificationCenter.INSTANCE.getObserver(GiftCallback.SendGift.class).OnSendGiftFail(
                                error instanceof HttpResultError ? ((HttpResultError) error).getCode() : -1);
                    }
                })
                .successListener(new Response.Listener<HttpResult>() {
                    @Override
                    public void onResponse(HttpResult result) {
                        // Success carries no payload; observers get only the notification.
                        NotificationCenter.INSTANCE.getObserver(GiftCallback.SendGift.class).OnSendGiftSuccess();
                    }
                }).build());
    }

    public void queryMyGiftList(final boolean received) {
        Logger.info(TAG, "GiftLogic::queryMyGiftList received: %b", received);
        // received picks both the endpoint and the callback interface, so received and sent lists
        // go to different observers.
        HttpManager.request(new GsonRequest.RequestBuilder<MyGiftList>()
                .clazz(MyGiftList.class)
                .addParams("_key", getKey())
                .url(getUrl(received ? "gift/receive/list" : "gift/send/list"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        if (received) {
                            NotificationCenter.INSTANCE.getObserver(GiftCallback.ReceiveGiftInfo.class).onReceiveGiftListFail();
                        } else {
                            NotificationCenter.INSTANCE.getObserver(GiftCallback.SendGiftInfo.class).OnSendGiftListFail();
                        }
                    }
                })
                .successListener(new Response.Listener<MyGiftList>() {
                    @Override
                    public void onResponse(MyGiftList result) {
                        if (received) {
                            NotificationCenter.INSTANCE.getObserver(GiftCallback.ReceiveGiftInfo.class).OnReceiveGiftList(result);
                        } else {
                            NotificationCenter.INSTANCE.getObserver(GiftCallback.SendGiftInfo.class).OnSendGiftList(result);
                        }
                    }
                }).build());
    }
}
