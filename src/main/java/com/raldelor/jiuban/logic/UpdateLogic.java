/*
 * Checks the server for a newer build by sending this build's version code. autoCheckUpdate acts
 * only when an update exists, choosing between a forced and an optional update prompt. checkUpdate
 * passes the whole result, or a failure, to the CheckResult observer.
 */
package com.raldelor.jiuban.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fastwork.common.commonUtils.log.Logger;
import com.raldelor.jiuban.BuildConfig;
import com.raldelor.jiuban.api.bean.UpdateInfo;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.callback.UpdateCallback;

public class UpdateLogic extends BaseLogic {
    private static final String TAG = "UpdateLogic";

    public void autoCheckUpdate() {
        // The observer is looked up once before sending and captured by the success lambda.
        final UpdateCallback.homeCheckResult observer = NotificationCenter.INSTANCE.getObserver(UpdateCallback.homeCheckResult.class);
        HttpManager.request(new GsonRequest.RequestBuilder<UpdateInfo>()
                .clazz(UpdateInfo.class)
                .addParams("_key", getKey())
                .addParams("version_code", String.valueOf(BuildConfig.VERSION_CODE))
                .url(getUrl("version/check"))
                .errorListener(error -> Logger.error(TAG, error))
                .successListener(info -> {
                    // Forced wins: update 1 with force 1 calls onForceUpdate, update 1 with any
                    // other force calls onNewVersionUpdate, and any other update value triggers
                    // nothing.
                    if (info.getUpdate() == 1 && info.getForce() == 1) {
                        observer.onForceUpdate(info.getVersion(), info.getDate());
                    } else if (info.getUpdate() == 1) {
                        observer.onNewVersionUpdate(info.getVersion(), info.getDescription());
                    }
                }).build());
    }

    public void checkUpdate() {
        HttpManager.request(new GsonRequest.RequestBuilder<UpdateInfo>()
                .clazz(UpdateInfo.class)
                .addParams("_key", getKey())
                .addParams("version_code", String.valueOf(BuildConfig.VERSION_CODE))
                .url(getUrl("version/check"))
                .errorListener(error -> NotificationCenter.INSTANCE.getObserver(UpdateCallback.CheckResult.class).onCheckUpdateFail())
                .successListener(info -> NotificationCenter.INSTANCE.getObserver(UpdateCallback.CheckResult.class).onCheckUpdate(info)).build());
    }
}
