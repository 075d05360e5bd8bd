/*
 * Listener for clicks on a followed live card, passing the clicked FollowLive item and its view.
 */
package com.raldelor.jiuban.logic.callback;

import android.view.View;

import com.raldelor.jiuban.api.bean.FollowLive;

public interface FollowLiveCardCallback {

    interface FollowLiveCardItem {
        void onFollowLiveCardClick(FollowLive item, View v);
    }
}
