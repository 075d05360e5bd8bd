/*
 * Listener for a search that either returns a RoomListResult or reports failure.
 */
package com.raldelor.jiuban.logic.callback;

import com.raldelor.jiuban.api.bean.RoomListResult;

public interface SearchCallback {

    interface SearchResult {
        void onSearchResult(RoomListResult result);

        void onSearchFail();
    }
}
