package com.raldelor.jiuban.ui.game;

import com.raldelor.jiuban.api.bean.GameGiftPack;
import com.raldelor.jiuban.api.bean.SkinList;

/**
 * Listener contracts for game features; each nested interface has a success callback and a failure
 * callback. SkinResult's saved flag separates a save confirmation from a loaded list, which is how
 * SkinWantedFragment reads it.
 */
public interface GameGroupCallback {
    public interface GameBindInfoResult {
        public void onGameBindInfoFailed();
        public void onGameBindInfoSuccess();
    }

    public interface GiftPackResult {
        public void onGiftPack(GameGiftPack packs);
        public void onGiftPackFail(String msg);
    }

    public interface SkinResult {
        public void onSkins(SkinList skins, boolean saved);
        public void onSkinFail(String msg);
    }
}
