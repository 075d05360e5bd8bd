/*
 * Fetches the game list, the user's game binding info and a user list, keeping each latest result
 * in a field. getGameList only logs failures, so hasVisbleGame reflects the last successful load,
 * or returns false before any load has succeeded. queryGameBindingInfo is the only request here
 * that reports back, through the GameBindInfoResult observer.
 */
package com.raldelor.jiuban.ui.game;

import com.fastwork.common.commonUtils.log.Logger;
import com.raldelor.jiuban.api.bean.BobUserList;
import com.raldelor.jiuban.api.bean.GameList;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.BaseLogic;

public class GameGroupLogic extends BaseLogic {
    private static final String TAG = "GameGroupLogic";
    private GameList gameList;
    private GameList bindList;
    private BobUserList bobUserList;

    public void getGameList() {
        HttpManager.request(new GsonRequest.RequestBuilder<GameList>()
                .clazz(GameList.class)
                .addParams("_key", getKey())
                .url(getUrl("game/list"))
                .errorListener(error -> Logger.error(TAG, error))
                .successListener(result -> gameList = result).build());
    }

    /**
     * Scans in list order and stops at the first game whose visible value equals 1; a null
     * gameList, an empty list or no such game yields false.
     */
    public boolean hasVisbleGame() {
        if (gameList != null) {
            for (GameList.Game game : gameList.getList()) {
                if (game.getVisible() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public void queryGameBindingInfo() {
        // Fetched once when the request is made and captured by both the error listener and the
        // success listener.
        final GameGroupCallback.GameBindInfoResult observer = NotificationCenter.INSTANCE.getObserver(GameGroupCallback.GameBindInfoResult.class);
        HttpManager.request(new GsonRequest.RequestBuilder<GameList>()
                .clazz(GameList.class)
                .addParams("_key", getKey())
                .url(getUrl("game/bind/info"))
                .errorListener(error -> observer.onGameBindInfoFailed())
                .successListener(result -> {
                    // Stored before the success callback, so the new binding list is in place by
                    // the time observers are told.
                    bindList = result;
                    observer.onGameBindInfoSuccess();
                }).build());
    }

    public void queryBobUserList() {
        HttpManager.request(new GsonRequest.RequestBuilder<BobUserList>()
                .clazz(BobUserList.class)
                .addParams("_key", getKey())
                .url(getUrl("game/bob/users"))
                .errorListener(error -> Logger.error(TAG, error))
                .successListener(result -> bobUserList = result).build());
    }
}
