/*
 * Declares the observer interfaces for room events: join and rejoin progress, kick-outs, heartbeat
 * loss, incoming room messages and seat changes, plus member clicks and choosing a private-message
 * user. RoomLogic looks the room-event observers up through NotificationCenter and calls them.
 */
package com.raldelor.jiuban.ui.room.logic.core;

import android.view.View;

import com.raldelor.jiuban.api.bean.RoomMember;
import com.raldelor.jiuban.api.bean.UserInfo;
import com.raldelor.jiuban.ui.room.data.RoomMessage;
import com.raldelor.jiuban.ui.room.data.SeatStatus;

import java.util.List;

public interface RoomCallback {

    interface JoinRoomCallback {
        void onJoinRoomStart(long ctrlRoomId);

        void onJoinRoomSuccess(long ctrlRoomId);

        void onJoinRoomError(long ctrlRoomId, int errorCode);

        void onJoinRoomTimeOut(long ctrlRoomId);
    }

    /**
     * Used instead of JoinRoomCallback when RoomLogic rejoins after a socket disconnect; by the
     * time an error or timeout is reported here, RoomLogic has already left the room and dropped
     * the socket.
     */
    interface ReenterRoomCallback {
        void onReenterRoomSuccess(long ctrlRoomId);

        void onReenterRoomError(long ctrlRoomId, int errorCode);

        void onReenterRoomTimeOut(long ctrlRoomId);
    }

    interface RoomKickOut {
        void onKickRoomMessage();
    }

    interface HeartTimeOut {
        void onHeartTimeOut();
    }

    interface RoomMemberClick {
        void onRoomMemberClick(View view, RoomMember roomMember, int type);
    }

    interface RoomPrivateMessage {
        void onSetPrivateMessageUser(UserInfo userInfo);
    }

    interface RoomMessageCallback {
        void onRoomMessage(RoomMessage message);
    }

    interface RoomSeatChange {
        void onRoomSeatChange(List<SeatStatus> seats);
    }
}
