package com.raldelor.jiuban.logic.gamespace;

import android.app.Activity;
import android.content.Intent;

import com.fastwork.common.commonUtils.log.Logger;

/**
 * Stand-in for the game-space installer of the game helper SDK, which can't be had here: it only
 * logs its steps.
 */
public class GameSpaceInstall {
    private static final String TAG = "GameSpaceInstall";
    private final Activity activity;

    public GameSpaceInstall(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        Logger.info(TAG, "GameSpaceInstall::init %s", activity.getClass().getSimpleName());
    }

    public void queryNewVersion() {
        Logger.info(TAG, "GameSpaceInstall::queryNewVersion");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info(TAG, "GameSpaceInstall::onActivityResult %d %d", requestCode, resultCode);
    }

    public void release() {
        Logger.info(TAG, "GameSpaceInstall::release");
    }
}
