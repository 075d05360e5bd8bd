/*
 * Listener for loading the bag list, with one method for the loaded BagList and one for failure.
 */
package com.raldelor.jiuban.logic.callback;

import com.raldelor.jiuban.api.bean.BagList;

public interface BagCallback {
    public interface BagListInfo {
        public void OnBagListInfo(BagList bagList);
        public void OnBagListInfoFail();
    }
}
