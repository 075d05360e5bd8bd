/*
 * Room member pairing a UserInfo with int roomlevel and relation codes. Both codes are settable,
 * so a caller can update them in place without building a new object.
 */
package com.raldelor.jiuban.api.bean;

public class RoomMember {
    private UserInfo user;
    private int roomlevel;
    private int relation;

    public UserInfo getUser() {
        return user;
    }

    public int getRoomlevel() {
        return roomlevel;
    }

    public void setRoomlevel(int roomlevel) {
        this.roomlevel = roomlevel;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }
}
