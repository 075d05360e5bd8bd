/*
 * Listener groups for the me screen: one receives notification settings or a failure, the other
 * receives share info with a reward flag, or a failure message.
 */
package com.raldelor.jiuban.logic.callback;

import com.raldelor.jiuban.api.bean.NotifySetting;
import com.raldelor.jiuban.api.bean.ShareInfo;

public interface MeCallback {

    public interface NotifySettingResult {
        public void onNotifySetting(NotifySetting setting);
        public void onNotifySettingFail();
    }

    public interface ShareInfoResult {
        public void onShareInfo(ShareInfo info, boolean reward);
        public void onShareInfoFail(String msg);
    }
}
