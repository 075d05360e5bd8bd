/*
 * One room admin entry: a user ID and an int level, both read-only.
 */
package com.raldelor.jiuban.ui.room.data;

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
