/*
 * Listener groups for follow and unfollow, which report the user id on success, and for paged
 * relation lists tagged by type and a first-page flag.
 */
package com.raldelor.jiuban.logic.callback;

import com.raldelor.jiuban.api.bean.RelationList;

public interface RelationCallback {

    interface Follow {
        void onFollow(long userId);

        void onFollowFail();
    }

    interface Unfollow {
        void onUnfollow(long userId);

        void onUnfollowFail();
    }

    interface RelationListResult {
        void onRelationList(int type, RelationList list, boolean isFirst);

        void onRelationListFail(int type, boolean isFirst);
    }
}
