package com.raldelor.jiuban.ui.game;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fastwork.common.commonUtils.log.Logger;
import com.raldelor.jiuban.api.bean.BobUserList;
import com.raldelor.jiuban.api.bean.GameList;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.BaseLogic;

/**
 * The games: the list, the user's game bindings and the users who bound the ball-battle game.
 */
public class GameGroupLogic extends BaseLogic {
    private static final String TAG = "GameGroupLogic";
    private GameList gameList;
    private GameList bindList;
    private BobUserList bobUserList;

    public void getGameList() {
        Logger.info(TAG, "GameGroupLogic::getGameList");
        HttpManager.request(new GsonRequest.RequestBuilder<GameList>()
                .clazz(GameList.class)
                .addParams("_key", getKey())
                .url(getUrl("game/list"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                    }
                })
                .successListener(new Response.Listener<GameList>() {
                    @Override
                    public void onResponse(GameList result) {
                        gameList = result;
                    }
                }).build());
    }

    public boolean hasVisbleGame() {
        if (gameList == null || gameList.getList() == null) {
            return false;
        }
        for (GameList.Game game : gameList.getList()) {
            if (game.getVisible() == 1) {
                return true;
            }
        }
        return false;
    }

    public void queryGameBindingInfo() {
        Logger.info(TAG, "GameGroupLogic::queryGameBindingInfo");
        HttpManager.request(new GsonRequest.RequestBuilder<GameList>()
                .clazz(GameList.class)
                .addParams("_key", getKey())
                .url(getUrl("game/bind/info"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(GameGroupCallback.GameBindInfoResult.class).onGameBindInfoFailed();
                    }
                })
                .successListener(new Response.Listener<GameList>() {
                    @Override
                    public void onResponse(GameList result) {
                        bindList = result;
                        NotificationCenter.INSTANCE.getObserver(GameGroupCallback.GameBindInfoResult.class).onGameBindInfoSuccess();
                    }
                }).build());
    }

    public void queryBobUserList() {
        Logger.info(TAG, "GameGroupLogic::queryBobUserList");
        HttpManager.request(new GsonRequest.RequestBuilder<BobUserList>()
                .clazz(BobUserList.class)
                .addParams("_key", getKey())
                .url(getUrl("game/bob/users"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                    }
                })
                .successListener(new Response.Listener<BobUserList>() {
                    @Override
                    public void onResponse(BobUserList result) {
                        bobUserList = result;
                    }
                }).build());
    }
}
