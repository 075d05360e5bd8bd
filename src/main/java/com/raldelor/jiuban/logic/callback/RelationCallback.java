package com.raldelor.jiuban.logic.callback;

/**
 * Results of RelationLogic.
 */
public interface RelationCallback {

    interface Follow {
        void onFollow(long userId);

        void onFollowFail();
    }
}
