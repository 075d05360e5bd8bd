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

/**
 * The blessing bags and the counts a bag can be sent in. Each get returns what was loaded last and
 * loads again.
 */
public class BlessingBagLogic extends BaseLogic {
    private static final String TAG = "BlessingBagLogic";
    private BagList bagList;
    private GiftCountList bagCountList;

    public BagList getBagList() {
        Logger.info(TAG, "BlessingBagLogic::getBagList");
        HttpManager.request(new GsonRequest.RequestBuilder<BagList>()
                .clazz(BagList.class)
                .addParams("_key", getKey())
                .url(getUrl("bag/list"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(BagCallback.BagListInfo.class).OnBagListInfoFail();
                    }
                })
                .successListener(new Response.Listener<BagList>() {
                    @Override
                    public void onResponse(BagList result) {
                        bagList = result;
                        NotificationCenter.INSTANCE.getObserver(BagCallback.BagListInfo.class).OnBagListInfo(result);
                    }
                }).build());
        return bagList;
    }

    public GiftCountList getBagCountList() {
        Logger.info(TAG, "BlessingBagLogic::getBagCountList");
        HttpManager.request(new GsonRequest.RequestBuilder<GiftCountList>()
                .clazz(GiftCountList.class)
                .addParams("_key", getKey())
                .url(getUrl("bag/count/list"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                    }
                })
                .successListener(new Response.Listener<GiftCountList>() {
                    @Override
                    public void onResponse(GiftCountList result) {
                        bagCountList = result;
                    }
                }).build());
        return bagCountList;
    }

    // gifts: sending a blessing bag

    public void sendBag(long toUserId, long bagId, int count) {
        AppLogic.INSTANCE.getLogic(GiftLogic.class).send("bag/send", "bag_id", toUserId, bagId, count);
    }
}
