/*
 * Startup screen that waits for three things before leaving: location, login and deep-link
 * parameters, each tracked by a flag. onStart starts all three, and each completion path calls
 * checkInitComplete. That method first demands write storage permission; once all flags are set it
 * opens the main screen after a successful login, or the login screen otherwise, passing
 * mIntentParam, and finishes. A 5-second timeout forces the location and login flags through with
 * code -1. The flag checks at the top of each callback make any result after the first one a
 * no-op.
 */
package com.raldelor.jiuban.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.WindowManager;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarActivity;
import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.api.bean.Family;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.common.util.NumberUtils;
import com.raldelor.jiuban.logic.LBSInfoLogic;
import com.raldelor.jiuban.logic.callback.LBSCallback;
import com.raldelor.jiuban.logic.callback.LoginCallback;
import com.raldelor.jiuban.logic.login.LoginLogic;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.common.commonUtils.fileUtils.PreferencesUtils;
import com.fastwork.common.commonUtils.jsonUtils.JsonUtils;
import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.report.ReportHelp;
import com.microquation.linkedme.android.LinkedME;
import com.microquation.linkedme.android.util.LinkProperties;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;

public class SplashActivity extends ActionBarActivity implements LBSCallback.LocationInfo, LoginCallback.Login {

    private static final String TAG = "SplashActivity";
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Static, so once any SplashActivity has started it stays true for the process; isInit()
     * exposes it.
     */
    private static boolean isInit = false;
    private LBSInfoLogic lbsInfoLogic;

    /** 位置信息是否处理完成 */
    private boolean bLocation = false;
    /** 登录流程是否结束 */
    private boolean bLogin = false;
    /** 深度链接参数是否处理完成 */
    private boolean bLink = false;
    /** 需要传递到下一个界面的启动参数的intent */
    private Intent mIntentParam = null;

    /**
     * checkInitComplete nulls this once startup is done, and onStart creates a new one if needed.
     */
    private Handler loadingHandler = new Handler();
    private Runnable loadingRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        lbsInfoLogic = getLogic(LBSInfoLogic.class);
        // Keeps the screen on and asks the keyguard to dismiss while the splash is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // If request is cancelled, the result arrays are empty.
            case REQUEST_EXTERNAL_STORAGE:
                // A grant goes back to checkInitComplete. Nothing proceeds without write
                // permission, and asking again after a denial or a cancel loops, so the app ends.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkInitComplete();
                } else {
                    finish();
                }
                return;
            default:
                break;
        }
        // Other request codes fall through to the default handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Checks if the app has permission to write to device storage
     *
     * If the app does not has permission then the user will be prompted to grant permissions
     *
     * @param activity
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        try {
            // Only write permission is checked, but read and write are both requested; the answer
            // arrives in onRequestPermissionsResult.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static boolean isInit() {
        return isInit;
    }

    @Override
    protected void onStart() {
        super.onStart();

        Logger.info(TAG, "SplashActivity::onStart");
        NotificationCenter.INSTANCE.addObserver(this);

        isInit = true;

        ReportHelp.onEvent(this, "landing_page");

        // Location is awaited only when no latitude is cached (lat <= 0) and this is not first
        // use. For example, lat 0 with "first_use" false starts location, while "first_use" true
        // sets bLocation at once.
        boolean isFirst = PreferencesUtils.getBoolean(this, "first_use", true);
        if(lbsInfoLogic.getLat() <= 0 && !isFirst){
            lbsInfoLogic.initLbsInfo();
            lbsInfoLogic.startLocation();
        }else{
            bLocation = true;
        }

        // An existing session counts as success right away. Otherwise autoLogin runs and the flag
        // waits for onLoginSuccess, onLoginFail or the timeout.
        if (SessionManager.getInstance().isLogin()) {
            onLoginSuccess();
        } else {
            getLogic(LoginLogic.class).autoLogin();
        }

        // Copies the launch intent to pass on. onInappDataReturned sets it back to null when
        // deep-link properties exist, so the next screen then receives null.
        mIntentParam = new Intent(getIntent());
        onInappDataReturned();

        // checkInitComplete nulls the handler, so a repeated onStart needs a new one.
        if (loadingHandler == null) {
            loadingHandler = new Handler();
        }

        // 超时后强制结束定位与登录等待
        if (loadingRunnable == null) {
            loadingRunnable = new Runnable() {
                @Override
                public void run() {
                    onLocationChanged(-1);
                    onLoginFail(-1);
                }
            };
        }
        // After 5000 ms the runnable calls both callbacks with -1; whichever flag is already set
        // ignores its call.
        loadingHandler.postDelayed(loadingRunnable, 5000);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        Logger.info(TAG, "SplashFragment::onNewIntent");
        // Only stores the new intent; mIntentParam and the deep-link data are read from it when
        // onStart next runs.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(TAG, "SplashFragment::onPause");
    }

    @Override
    public void onLocationChanged(int resCode) {
        Logger.info(TAG, "SplashActivity::onLocationChanged resCode: %d", resCode);
        // Guards against the timeout and a real location result both completing this step.
        if (bLocation) {
            return;
        }
        bLocation = true;
        checkInitComplete();
    }

    @Override
    public void onLoginFail(int res) {
        Logger.info(TAG, "SplashActivity::onLoginFail errcode: %d", res);
        if (bLogin) {
            return;
        }
        bLogin = true;
        ReportHelp.onEvent(this, "auto_login_failed");
        // Only code 105 shows a toast; the timeout's -1 and other codes fail silently.
        if (res == 105) {
            // banned user gets a toast
            ToastHelper.toastBottom(this, R.string.login_fail_ban);
        }
        checkInitComplete();
        // other reason not need toast.
    }

    @Override
    public void onLoginSuccess() {
        Logger.info(TAG, "SplashActivity::onLoginSuccess");
        if (bLogin) {
            return;
        }
        bLogin = true;
        ReportHelp.onEvent(this, "auto_login_success");

        // Location starts only when "first_use" is false; a missing preference counts as true.
        if(PreferencesUtils.getBoolean(SplashActivity.this, "first_use", true)){
        }else {
            lbsInfoLogic.initLbsInfo();
            lbsInfoLogic.startLocation();
        }

        // The alias is built from the user id, e.g. id 42 gives "42_dev".
        MiPushClient.setAlias(this, String.format("%d_dev", SessionManager.getInstance().getSession().getUser().getUserID()), null);
        checkInitComplete();
    }

    private void onInappDataReturned() {
        Logger.info(TAG, "SplashActivity::onInappDataReturned");
        // Without properties under "lmLinkProperties", the link step completes immediately.
        LinkProperties props = getIntent().getParcelableExtra("lmLinkProperties");
        if (props == null) {
            bLink = true;
            checkInitComplete();
            return;
        }

        HashMap<String, String> params = props.getControlParams();
        long userID = NumberUtils.toLong(params.get("userid"));
        long roomID = NumberUtils.toLong(params.get("roomid"));
        long familyID = NumberUtils.toLong(params.get("familyid"));

        // All three ids are stored as parsed, even when they are not positive.
        PreferencesUtils.putLong(this, "invitID", userID);
        PreferencesUtils.putLong(this, "invitRoomID", roomID);
        PreferencesUtils.putLong(this, "invitFamilyID", familyID);

        // An invite entry is saved only when both user and family ids are positive; a
        // serialization error is printed and skipped.
        if (userID > 0 && familyID > 0) {
            try {
                Family.InviteEntity entity = new Family.InviteEntity();
                entity.setUid(userID);
                entity.setFid(familyID);
                PreferencesUtils.putString(this, "INVITE_FAMILY_INFO", JsonUtils.ObjectToJson(entity));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mIntentParam = null;

        bLink = true;
        Logger.info(TAG, "SplashActivity::onInappDataReturned userID:%d roomID:%d familyID:%d",
                userID, roomID, familyID);
        checkInitComplete();
    }

    private void checkInitComplete() {
        // Nothing proceeds without write permission. A grant returns here through
        // onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            verifyStoragePermissions(this);
        } else {
            Logger.info(TAG, "SplashActivity::checkInitComplete");
            if (bLogin && bLocation && bLink) {
                Logger.info(TAG, "SplashActivity::checkInitComplete complete.");

                // Cancels the pending timeout so it cannot fire after this screen has finished.
                if (loadingRunnable != null) {
                    loadingHandler.removeCallbacks(loadingRunnable);
                    loadingRunnable = null;
                }

                if (loadingHandler != null){
                    loadingHandler = null;
                }

                LinkedME.getInstance().setImmediate(true);

                // The route follows LoginLogic's recorded result, not bLogin, because failures and
                // the timeout also set bLogin.
                if (getLogic(LoginLogic.class).getLoginres() == LoginLogic.LOGINRES.LOGIN_SUCCESS) {
                    UIHelper.startMainActivity(this, mIntentParam);
                    Logger.info(TAG, "SplashActivity::checkInitComplete start to MainActivity");
                } else {
                    UIHelper.startLoginActivity(this, mIntentParam);
                    Logger.info(TAG, "SplashActivity::checkInitComplete start to LoginActivity");
                }
                finish();
            }
        }
    }
}
