/*
 * Declares the listener interfaces that report the outcome of room rank, member list, manager list
 * and member-level requests. Each nested interface pairs a success method with a failure method.
 * The two list callbacks also say whether the load was a refresh and carry a more flag alongside
 * the list.
 */
package com.raldelor.jiuban.ui.room.logic;

import com.raldelor.jiuban.api.bean.RoomMemberList;
import com.raldelor.jiuban.api.bean.RoomRankResult;

public interface RoomMemberCallback {

    interface RoomRankInfoResult {
        void onRoomRankInfoSuccess(RoomRankResult result);

        void onRoomRankInfoFailed();
    }

    interface RoomMemberResult {
        void onRoomMemberListFail(boolean isRefresh);

        void onRoomMemberListInfo(RoomMemberList list, boolean isRefresh, boolean more);
    }

    interface RoomManagerResult {
        void onRoomManagerInfoFail(boolean isRefresh);

        void onRoomManagerInfoSuccess(RoomMemberList list, boolean isRefresh, boolean more);
    }

    interface SetMemberLevelResult {
        void onSetMemberLevelSuccess(long roomId, long userId, int level, int type);

        void onSetMemberLevelFail(int type);
    }

    interface DelRoomMemberLevelResult {
        void onDelMemberLevelSuccess(long roomId, long userId, int level, int type);

        void onDelMemberLevelFail(int type);
    }
}
