/*
 * Read-only followed-live entry with room id, nick and avatar; RoomListInfo holds these as its
 * follows.
 */
package com.raldelor.jiuban.api.bean;

public class FollowLive {
    private long roomId;
    private String nick;
    private String avatar;

    public long getRoomId() {
        return roomId;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }
}
