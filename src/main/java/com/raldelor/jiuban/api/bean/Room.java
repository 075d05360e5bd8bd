/*
 * Room record with roomID, title, img, locked, isRecommended and onlineNum; only roomID has a
 * setter.
 */
package com.raldelor.jiuban.api.bean;

public class Room {
    private long roomID;
    private String title;
    private String img;
    private int locked;
    private int isRecommended;
    private int onlineNum;

    public long getRoomID() {
        return roomID;
    }

    /**
     * The only setter here, letting a caller point an existing Room at a different id.
     */
    public void setRoomID(long roomID) {
        this.roomID = roomID;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public int getLocked() {
        return locked;
    }

    public int getIsRecommended() {
        return isRecommended;
    }

    public int getOnlineNum() {
        return onlineNum;
    }
}
