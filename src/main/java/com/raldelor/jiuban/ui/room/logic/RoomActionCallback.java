/*
 * Observer interfaces for room actions: the result of a report, the list of friends to invite, and
 * the result of an invite. RoomActionLogic notifies them through NotificationCenter.
 */
package com.raldelor.jiuban.ui.room.logic;

import com.raldelor.jiuban.api.bean.RoomMemberList;

public interface RoomActionCallback {

    interface ReportResult {
        void onReportSuccess(long userId);

        void onReportFail(String msg);
    }

    interface InviteFriendsList {
        void onInviteFriendsList(RoomMemberList list);
    }

    interface InviteResult {
        void onInviteSuccess(int count);

        void onInviteFail(String msg);
    }
}
