/*
 * Asks the server for the latest game space package and, when the installed copy is older or
 * missing, opens the download url so the user can install it. The result of that screen comes back
 * through onActivityResult, which checks the installed version again and shows a toast. Callers
 * call init before queryNewVersion and release when done, because the active flag gates the
 * launch.
 */
package com.raldelor.jiuban.logic.gamespace;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.api.bean.GameSpaceVersion;
import com.raldelor.jiuban.base.AppConfig;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;

public class GameSpaceInstall {
    private static final String TAG = "GameSpaceInstall";
    private static final int REQUEST_INSTALL = 0x6753;
    private final Activity activity;
    /**
     * A launch happens only while this is true. It starts false, so a response that arrives before
     * init or after release still stores the version but opens nothing.
     */
    private boolean active;
    private GameSpaceVersion latest;

    public GameSpaceInstall(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        active = true;
    }

    public void queryNewVersion() {
        HttpManager.request(new GsonRequest.RequestBuilder<GameSpaceVersion>()
                .clazz(GameSpaceVersion.class)
                .addParams("_key", SessionManager.getInstance().getKey())
                .url(AppConfig.getServerUrl() + "gamespace/version")
                .errorListener(error -> Logger.error(TAG, error))
                .successListener(result -> {
                    latest = result;
                    // Example: installed versionCode 3 against server 5 launches the url. An
                    // absent package counts as 0, so any positive server code also launches it.
                    if (active && installedVersion() < result.versionCode) {
                        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(result.url)), REQUEST_INSTALL);
                    }
                }).build());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_INSTALL) {
            ToastHelper.toastBottom(activity, installedVersion() < latest.versionCode
                    ? R.string.game_space_not_installed : R.string.game_space_installed);
        }
    }

    public void release() {
        active = false;
    }

    private int installedVersion() {
        try {
            return activity.getPackageManager().getPackageInfo(latest.packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
