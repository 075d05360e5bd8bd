package com.raldelor.jiuban.logic.callback;

import com.raldelor.jiuban.api.bean.BagList;

/** Observer interface for the blessing bag list. */
public interface BagCallback {
    public interface BagListInfo {
        public void OnBagListInfo(BagList bagList);
        public void OnBagListInfoFail();
    }
}
