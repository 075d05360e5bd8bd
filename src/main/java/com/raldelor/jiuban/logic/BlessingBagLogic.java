/*
 * Fetches the blessing bag list and the bag count list, and sends bags to other users. Both
 * getters start a request and return the value cached by an earlier response. Only the bag list
 * notifies BagCallback.BagListInfo observers. Sending goes through GiftLogic.send, so results
 * arrive through GiftCallback.SendGift.
 */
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

public class BlessingBagLogic extends BaseLogic {
    private static final String TAG = "BlessingBagLogic";
    private BagList bagList;
    private GiftCountList bagCountList;

    public BagList getBagList() {
        // The proxy is taken once up front and forwards to whichever observers are registered when
        // the response arrives.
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
        // No observer is told about this request; a failure is only logged and leaves the cached
        // count list as it was, and the returned value is the one from an earlier response.
        HttpManager.request(new GsonRequest.RequestBuilder<GiftCountList>()
                .clazz(GiftCountList.class)
                .addParams("_key", getKey())
                .url(getUrl("bag/count/list"))
                .errorListener(error -> Logger.error(TAG, error))
                .successListener(result -> bagCountList = result).build());
        return bagCountList;
    }

    public void sendBag(long toUserId, long bagId, int count) {
        AppLogic.INSTANCE.getLogic(GiftLogic.class).send("bag/send", "bag_id", toUserId, bagId, count);
    }
}
