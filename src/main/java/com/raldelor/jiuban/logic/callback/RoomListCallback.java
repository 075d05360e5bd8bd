/*
 * Listener interfaces for the room list screen; RoomListLogic looks up LoadRoomList and MainInfo
 * through NotificationCenter.
 */
package com.raldelor.jiuban.logic.callback;

import android.view.View;

import com.raldelor.jiuban.api.bean.Room;
import com.raldelor.jiuban.api.bean.RoomListInfo;
import com.raldelor.jiuban.api.bean.RoomListResult;

public interface RoomListCallback {

    public interface RoomListItem {
        public  void onRoomListItemClick(Room room, View view);
        public  void onRoomListItemLongClick(Room room, View view);
    }

    public interface LoadRoomListComplete{
        public void LoadRoomListComplete(int type);
    }


    public interface LoadRoomList{
        /**
         * In RoomListLogic, the First methods answer an empty start and the More methods a saved
         * cursor; type is the tag type id, or 0 for the location list.
         */
        public void onLoadFirstFinished(RoomListResult result, int type, boolean more);
        public void onLoadFirstError(String msg, int type);
        public void onLoadMoreFinished(RoomListResult result, int type, boolean more);
        public void onLoadMoreError(String msg, int type);
    }

    public interface MainInfo {
        /**
         * Also receives the stale cached copy when a refresh fails.
         */
        public void onMainInfo(RoomListInfo mainInfo);
        public void onMainInfoFailed();
    }

}
