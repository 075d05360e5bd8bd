/*
 * Observer for loading room tags: the tag list on success, and a failure call with no detail.
 */
package com.raldelor.jiuban.ui.room.logic;

import com.raldelor.jiuban.api.bean.RoomTagList;

public interface RoomManageCallback {

    interface RoomTagInfo {
        void onRoomTags(RoomTagList tags);

        void onRoomTagsFail();
    }
}
