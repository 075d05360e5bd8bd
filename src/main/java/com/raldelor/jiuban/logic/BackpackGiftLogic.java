package com.raldelor.jiuban.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldelor.jiuban.api.bean.BackpackGiftList;
import com.raldelor.jiuban.api.bean.HttpResult;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.http.HttpResultError;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.callback.BackpackGiftCallback;
import com.raldelor.jiuban.logic.callback.GiftCallback;
import com.fastwork.common.commonUtils.log.Logger;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;

/**
 * The gifts held in the backpack, and sending them.
 */
public class BackpackGiftLogic extends BaseLogic {
    private static final String TAG = "BackpackGiftLogic";

    private BackpackGiftList backpackList;

    @Override
    public void init() {}

    /**
     * Returns the cached list and asks the server again; the answer comes through
     * BackpackGiftCallback.GiftListInfo.
     */
    public BackpackGiftList getBackpackList() {
        queryBackpackList();
        return backpackList;
    }

    public void queryBackpackList() {
        Logger.info(TAG, "BackpackGiftLogic::queryBackpackList");
        HttpManager.request(new GsonRequest.RequestBuilder<BackpackGiftList>()
                .clazz(BackpackGiftList.class)
                .addParams("_key", getKey())
                .url(getUrl("gift/backpack/list"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(BackpackGiftCallback.GiftListInfo.class).OnBackpackGiftListInfoFail();
                    }
                })
                .successListener(new Response.Listener<BackpackGiftList>() {
                    @Override
                    public void onResponse(BackpackGiftList result) {
                        backpackList = result;
                        NotificationCenter.INSTANCE.getObserver(BackpackGiftCallback.GiftListInfo.class).OnBackpackGiftListInfo(result);
                    }
                }).build());
    }

    public void sendGift(long toUserId, long giftId, int count) {
        Logger.info(TAG, "BackpackGiftLogic::sendGift to: %d gift: %d count: %d", toUserId, giftId, count);
        HttpManager.request(new GsonRequest.RequestBuilder<HttpResult>()
                .clazz(HttpResult.class)
                .addParams("_key", getKey())
                .addParams("user_id", String.valueOf(toUserId))
                .addParams("gift_id", String.valueOf(giftId))
                .addParams("count", String.valueOf(count))
                .addParams("room_id", String.valueOf(RoomLogic.getInstance().getRoomId()))
                .url(getUrl("gift/backpack/send"))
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
                        queryBackpackList();
                    }
                }).build());
    }
}
