package com.raldelor.jiuban.api.bean;

/** A user in a room's member or manager list, with the user's level in that room and whether the. */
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
