/*
 * Queries the game skin list and marks skins as wanted. Both calls share one request helper that
 * reports to GameGroupCallback.SkinResult observers.
 */
package com.raldelor.jiuban.logic;

import com.raldelor.jiuban.api.bean.SkinList;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.ui.game.GameGroupCallback;
import com.raldelor.jiuban.ui.utils.ToolUtil;

import java.util.List;

public class GameAssistLogic extends BaseLogic {

    public void querySkins() {
        request("game/skin/list", null);
    }

    public void wantSkins(List<Long> ids) {
        request("game/skin/want", ToolUtil.listToString(ids, ','));
    }

    /**
     * ids is null only for querySkins: the endpoint then gets an empty "ids" value and onSkins
     * receives false, while a want request passes true.
     */
    private void request(String path, final String ids) {
        HttpManager.request(new GsonRequest.RequestBuilder<SkinList>()
                .clazz(SkinList.class)
                .addParams("_key", getKey())
                .addParams("ids", ids == null ? "" : ids)
                .url(getUrl(path))
                .errorListener(error -> NotificationCenter.INSTANCE.getObserver(GameGroupCallback.SkinResult.class).onSkinFail(error.getMessage()))
                .successListener(result -> NotificationCenter.INSTANCE.getObserver(GameGroupCallback.SkinResult.class).onSkins(result, ids != null)).build());
    }
}
