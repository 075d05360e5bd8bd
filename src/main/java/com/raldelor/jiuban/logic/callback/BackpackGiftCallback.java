/*
 * Listener for loading the backpack gift list: one method receives the loaded BackpackGiftList,
 * the other reports that loading failed.
 */
package com.raldelor.jiuban.logic.callback;

import com.raldelor.jiuban.api.bean.BackpackGiftList;

public interface BackpackGiftCallback {
    public interface GiftListInfo {
        public void OnBackpackGiftListInfo(BackpackGiftList giftList);
        public void OnBackpackGiftListInfoFail();
    }
}
