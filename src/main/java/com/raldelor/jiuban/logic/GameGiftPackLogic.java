/*
 * Lists game gift packs for a zone and reports shares of them. Both go through one request helper
 * and report to the same GameGroupCallback.GiftPackResult callbacks, so a listener gets onGiftPack
 * for either.
 */
package com.raldelor.jiuban.logic;

import com.raldelor.jiuban.api.bean.GameGiftPack;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.ui.game.GameGroupCallback;

public class GameGiftPackLogic extends BaseLogic {
    /**
     * Zone values sent as the "zone" parameter.
     */
    public static final String ZONE_QQ = "qq";
    public static final String ZONE_WX = "wx";

    public void queryGiftPacks(String zone) {
        // A listing sends an empty channel; only reportShare supplies one.
        request("game/giftpack/list", zone, "");
    }

    public void reportShare(String zone, String channel) {
        request("game/giftpack/share", zone, channel);
    }

    private void request(String path, String zone, String channel) {
        HttpManager.request(new GsonRequest.RequestBuilder<GameGiftPack>()
                .clazz(GameGiftPack.class)
                .addParams("_key", getKey())
                .addParams("zone", zone)
                .addParams("channel", channel)
                .url(getUrl(path))
                .errorListener(error -> NotificationCenter.INSTANCE.getObserver(GameGroupCallback.GiftPackResult.class).onGiftPackFail(error.getMessage()))
                .successListener(result -> NotificationCenter.INSTANCE.getObserver(GameGroupCallback.GiftPackResult.class).onGiftPack(result)).build());
    }
}
