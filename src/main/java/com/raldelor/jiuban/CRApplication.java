/*
 * Sets up the app process, with a few steps run in every process and the rest only in the main
 * one. The crash helper, the static application context and SGameApp are initialized for any
 * process. shouldInit decides whether this process's pid belongs to the process named after the
 * package, and only then does the full setup run, including super.onCreate. getAppContext and
 * getHandler expose static state that stays null until onCreate has run; the handler is created
 * only in the main process. onTerminate releases the media, socket, logic and room singletons that
 * the main branch started.
 */
package com.raldelor.jiuban;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.raldelor.jiuban.api.request.HttpResultParser;
import com.raldelor.jiuban.base.MessageReceiver;
import com.raldelor.jiuban.feedback.FeedBackHelper;
import com.raldelor.jiuban.logic.AppLogic;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.logic.LBSInfoLogic;
import com.raldelor.jiuban.media.MediaSDK;
import com.raldelor.jiuban.openim.OpenImHelper;
import com.raldelor.jiuban.service.message.SocketServiceManager;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;
import com.raldelor.jiuban.ui.utils.FloatWindow.rom.VivoUtills;
import com.raldelor.jiuban.ui.utils.RomUtils;
import com.fastwork.CommonApplication;
import com.fastwork.common.commonUtils.log.Logging;
import com.fastwork.common.commonUtils.logUtils.Logs;
import com.fastwork.crash.CrashHelper;
import com.fastwork.httpbase.HttpResultManager;
import com.gameassist.SGameApp;
import com.microquation.linkedme.android.LinkedME;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class CRApplication extends CommonApplication {
    public static final String TAG = "com.raldelor";
    /**
     * Static so getAppContext can be reached without an instance; it is set near the start of
     * onCreate, before the main-process check.
     */
    private static Context context;

    public static final String APP_ID_MI = "YOUR_MI_APP_ID";
    public static final String APP_KEY_MI = "YOUR_MI_APP_KEY";
    /**
     * Shared push message handler, created lazily in initMiPush and returned by getHandler.
     */
    private static MessageReceiver.CRHandler handler;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
	public void onCreate() {

        MultiDex.install(this);

        CrashHelper.initCrash(this, String.format("%s.%s", BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE));
        // Stored before the main-process check, so getAppContext also works in secondary
        // processes.
        context = getApplicationContext();
        SGameApp.init(context);
        // Only the main process runs the full initialization
        if (shouldInit()) {
            // super.onCreate runs only in the main-process branch, so the base application setup
            // is skipped in other processes.
            super.onCreate();
            if (RomUtils.checkIsVivoRom()) {
                registerActivityLifecycleCallbacks(VivoUtills.getCallbask());
            }
            Logging.init(BuildConfig.APPLICATION_ID);
            Logs.setsApplicationTag("com.raldelor");
            initMiPush();
            MediaSDK.getInstance().init(this);
            LinkedME.getInstance(this).setImmediate(false);
            // Installed before the socket, app and room logic singletons below are initialized.
            HttpResultManager.setJsonParser(new HttpResultParser());
            SocketServiceManager.getInstance().init();
            AppLogic.INSTANCE.init(getApplicationContext());
            RoomLogic.getInstance().init();
            OpenImHelper.init(this);
            FeedBackHelper.init(this);
        }
	}

    private void initMiPush(){
        Logs.v("register mi push");
        // Registers this process with the push service using the app id and key constants above.
        MiPushClient.registerPush(this, APP_ID_MI,  APP_KEY_MI);
        // Routes push client logging through Logs at debug level under TAG; setTag is ignored, so
        // every message uses TAG.
        Logger.setLogger(this, new LoggerInterface() {
            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                Logs.d(TAG, content, t);
            }

            @Override
            public void log(String content) {
                Logs.d(TAG, content);
            }
        });
        // handler is static and built once, so a second call in the same process keeps the
        // existing handler.
        if (handler == null) {
            handler = new MessageReceiver.CRHandler(getApplicationContext());
        }
    }

    /**
     * Returns true only when the running-process list has an entry whose pid equals this pid and
     * whose name equals the package name; a process declared with a suffix such as ":name" fails
     * the name check and gets false.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        Logs.v(String.format("mainProcessName: %s, myPID: %d", mainProcessName, myPid));
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null in any process where initMiPush has not run, that is, in every secondary process.
     */
    public static MessageReceiver.CRHandler getHandler() {
        return handler;
    }

    @Override
	public void onTerminate() {
		// Releases the singletons started in onCreate before handing off to super.onTerminate.
		MediaSDK.getInstance().release();
		SocketServiceManager.getInstance().release();
        AppLogic.INSTANCE.getLogic(LBSInfoLogic.class).release();
        AppLogic.INSTANCE.getLogic(FamilyLogic.class).release();
        RoomLogic.getInstance().release();
		super.onTerminate();
	}

    /**
     * Application context saved in onCreate; null before onCreate has run.
     */
    public static Context getAppContext() {
        return context;
    }
}
