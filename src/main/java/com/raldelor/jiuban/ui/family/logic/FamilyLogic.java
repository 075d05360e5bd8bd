/*
 * Loads the recommended-family list a page at a time and answers membership questions about a
 * user. The start cursor is shared state: queryFirstRecommends clears it, each successful response
 * replaces it with the server's cursor, and queryMoreRecommends sends whatever is stored. A more
 * call therefore belongs after a first call has succeeded. Results and failures go to the
 * RecommendInfo observer from NotificationCenter, split by whether the request was for the first
 * page.
 */
package com.raldelor.jiuban.ui.family.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldelor.jiuban.api.bean.UserInfo;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.BaseLogic;
import com.raldelor.jiuban.logic.data.FamilyEnum;
import com.fastwork.common.commonUtils.log.Logger;

public class FamilyLogic extends BaseLogic {
    private static final String TAG = "FamilyLogic";
    /**
     * Page size sent as count on every recommend request.
     */
    private static final int COUNT = 20;
    /**
     * Status codes compared with the user's family status in hasStatus; each public isUser check
     * tests exactly one of them.
     */
    private static final int STATUS_MEMBER = 1;
    private static final int STATUS_APPLYING = 2;
    private static final int STATUS_CREATING = 3;

    /**
     * Paging cursor, reset by queryFirstRecommends; when requests overlap it holds the cursor from
     * whichever success arrives last.
     */
    private String start = "";

    @Override
    public void init() {}

    public void queryFirstRecommends() {
        start = "";
        queryRecommends(true);
    }

    public void queryMoreRecommends() {
        queryRecommends(false);
    }

    private void queryRecommends(final boolean first) {
        Logger.info(TAG, "FamilyLogic::queryRecommends start: " + start);
        HttpManager.request(new GsonRequest.RequestBuilder<FamilyInfo.RecommendResult>()
                .clazz(FamilyInfo.RecommendResult.class)
                .addParams("_key", getKey())
                .addParams("type", String.valueOf(FamilyEnum.RecommendType.ALL.value()))
                .addParams("start", start)
                .addParams("count", String.valueOf(COUNT))
                .url(getUrl("family/recommend"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        // first is captured from the call, so the failure goes to the matching
                        // first or more callback. The cursor is left unchanged, so retrying a more
                        // call asks for the same page.
                        if (first) {
                            NotificationCenter.INSTANCE.getObserver(FamilyCallback.RecommendInfo.class).onFirstRecommendListFail();
                        } else {
                            NotificationCenter.INSTANCE.getObserver(FamilyCallback.RecommendInfo.class).onMoreRecommendListFail();
                        }
                    }
                })
                .successListener(new Response.Listener<FamilyInfo.RecommendResult>() {
                    @Override
                    public void onResponse(FamilyInfo.RecommendResult result) {
                        // Stored before notifying, so a listener that immediately calls
                        // queryMoreRecommends sends the new cursor; getStart never returns null.
                        start = result.getStart();
                        if (first) {
                            NotificationCenter.INSTANCE.getObserver(FamilyCallback.RecommendInfo.class).onFirstRecommendListSuccess(result, result.hasMore());
                        } else {
                            NotificationCenter.INSTANCE.getObserver(FamilyCallback.RecommendInfo.class).onMoreRecommendListSuccess(result, result.hasMore());
                        }
                    }
                }).build());
    }

    /**
     * True only for a non-null user whose family is non-null, has an id above 0 and carries the
     * given status; for example, id 0 with status 1 gives false.
     */
    private boolean hasStatus(UserInfo user, int status) {
        return user != null && user.getFamily() != null && user.getFamily().getId() > 0
                && user.getFamily().getStatus() == status;
    }

    public boolean isUserInfamily(UserInfo user) {
        return hasStatus(user, STATUS_MEMBER);
    }

    public boolean isUserInApplyFamily(UserInfo user) {
        return hasStatus(user, STATUS_APPLYING);
    }

    public boolean isUserInCreatingFamily(UserInfo user) {
        return hasStatus(user, STATUS_CREATING);
    }
}
