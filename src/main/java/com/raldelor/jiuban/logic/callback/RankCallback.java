/*
 * Listener for rank lists; both the result and the failure carry the list type, so one listener
 * can serve several lists.
 */
package com.raldelor.jiuban.logic.callback;

import com.raldelor.jiuban.api.bean.RankList;

public interface RankCallback {

    interface RankListResult {
        void onRankList(int listType, RankList list);

        void onRankListFail(int listType);
    }
}
