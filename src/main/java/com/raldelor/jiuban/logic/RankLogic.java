/*
 * Requests a ranking list of a given type for the period chosen by setRankType, and reports the
 * result or the failure to the RankListResult observer. Both callbacks echo the list type, so
 * observers can tell replies for different lists apart.
 */
package com.raldelor.jiuban.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fastwork.common.commonUtils.log.Logger;
import com.raldelor.jiuban.api.bean.RankList;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.callback.RankCallback;

public class RankLogic extends BaseLogic {
    private static final String TAG = "RankLogic";
    /**
     * Sent as the "period" parameter; 0 until setRankType is called, and it applies to every later
     * query.
     */
    private int rankType;

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void queryRankList(final int listType) {
        Logger.info(TAG, "RankLogic::queryRankList type: " + listType + " period: " + rankType);

        HttpManager.request(new GsonRequest.RequestBuilder<RankList>()
                .clazz(RankList.class)
                .addParams("_key", getKey())
                .addParams("type", String.valueOf(listType))
                .addParams("period", String.valueOf(rankType))
                .url(getUrl("rank/list"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        // The failure callback carries the list type, so only the matching list is
                        // marked as failed.
                        NotificationCenter.INSTANCE.getObserver(RankCallback.RankListResult.class).onRankListFail(listType);
                    }
                })
                .successListener(new Response.Listener<RankList>() {
                    @Override
                    public void onResponse(RankList result) {
                        NotificationCenter.INSTANCE.getObserver(RankCallback.RankListResult.class).onRankList(listType, result);
                    }
                }).build());
    }
}
