package com.raldelor.jiuban.ui.room.data;

/** One holder of a room level (VP, ADMIN or VIP), as the join answer lists them. */
public class RoomAdminInfo {
    private long userID;
    private int level;

    public long getUserID() {
        return userID;
    }

    public int getLevel() {
        return level;
    }
}
