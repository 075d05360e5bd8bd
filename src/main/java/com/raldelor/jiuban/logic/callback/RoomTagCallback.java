package com.raldelor.jiuban.logic.callback;

import com.raldelor.jiuban.api.bean.RoomTagList;

/**
 * Observer interface for the room tags (one home page per tag).
 */
public interface RoomTagCallback {
    public interface RoomTags {
        public void onRoomTags(RoomTagList tags);
        public void onRoomTagsFail();
    }
}
