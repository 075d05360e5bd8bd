package com.raldelor.jiuban.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.fastwork.common.commonUtils.log.Logger;
import com.raldelor.jiuban.api.bean.BagList;
import com.raldelor.jiuban.api.bean.GiftCountList;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.callback.BagCallback;
import com.raldelor.jiuban.api.bean.HttpResult;
import com.raldelor.jiuban.common.http.HttpResultError;
import com.raldelor.jiuban.logic.callback.GiftCallback;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;

/** The blessing bags and the counts a bag is sent in: each get answers the last loaded and loads again. */
public class BlessingBagLogic extends BaseLogic {
    private static final String TAG = "BlessingBagLogic";
    private BagList bagList;
    private GiftCountList bagCountList;

    public BagList getBagList() {
        final BagCallback.BagListInfo observer = NotificationCenter.INSTANCE.getObserver(BagCallback.BagListInfo.class);
        HttpManager.request(new GsonRequest.RequestBuilder<BagList>()
                .clazz(BagList.class)
                .addParams("_key", getKey())
                .url(getUrl("bag/list"))
                .errorListener(error -> {
                    Logger.error(TAG, error);
                    observer.OnBagListInfoFail();
                })
                .successListener(result -> {
                    bagList = result;
                    observer.OnBagListInfo(result);
                }).build());
        return bagList;
    }

    public GiftCountList getBagCountList() {
        HttpManager.request(new GsonRequest.RequestBuilder<GiftCountList>()
                .clazz(GiftCountList.class)
                .addParams("_key", getKey())
                .url(getUrl("bag/count/list"))
                .errorListener(error -> Logger.error(TAG, error))
                .successListener(result -> bagCountList = result).build());
        return bagCountList;
    }

    // gifts: sending a blessing bag

    public void sendBag(long toUserId, long bagId, int count) {
        Logger.info(TAG, "BlessingBagLogic::sendBag to: %d bag: %d count: %d", toUserId, bagId, count);
        HttpManager.request(new GsonRequest.RequestBuilder<HttpResult>()
                .clazz(HttpResult.class)
                .addParams("_key", getKey())
                .addParams("user_id", String.valueOf(toUserId))
                .addParams("bag_id", String.valueOf(bagId))
                .addParams("count", String.valueOf(count))
                .addParams("room_id", String.valueOf(RoomLogic.getInstance().getRoomId()))
                .url(getUrl("bag/send"))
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
}
