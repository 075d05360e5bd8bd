/*
 * Loads the user's backpack gifts and sends them to another user. The list request reports to
 * BackpackGiftCallback.GiftListInfo observers and caches the result. Sending reuses
 * GiftLogic.send, so its outcome arrives through GiftCallback.SendGift like a normal gift.
 */
package com.raldelor.jiuban.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldelor.jiuban.api.bean.BackpackGiftList;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.callback.BackpackGiftCallback;
import com.fastwork.common.commonUtils.log.Logger;

public class BackpackGiftLogic extends BaseLogic {
    private static final String TAG = "BackpackGiftLogic";
    /**
     * The last list received; it is null until the first successful response and unchanged after a
     * failure.
     */
    private BackpackGiftList backpackList;

    public BackpackGiftList getBackpackList() {
        Logger.info(TAG, "BackpackGiftLogic::getBackpackList");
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
        // The request completes asynchronously, so this returns the list cached from an earlier
        // response, or null on the first call. The fresh list arrives through
        // OnBackpackGiftListInfo.
        return backpackList;
    }

    public void sendGift(long toUserId, long giftId, int count) {
        // "gift_id" is the parameter name the backpack endpoint receives the id under; GiftLogic
        // also attaches the session key and the current room id.
        AppLogic.INSTANCE.getLogic(GiftLogic.class).send("gift/backpack/send", "gift_id", toUserId, giftId, count);
    }
}
