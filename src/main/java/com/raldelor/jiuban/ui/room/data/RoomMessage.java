/*
 * One room chat event. RoomMainFragment picks its display form in this order: a non-null gift,
 * then a non-null emotion, then a non-zero toUserID for private text, otherwise public text.
 * fromUserID has no getter.
 */
package com.raldelor.jiuban.ui.room.data;

public class RoomMessage {
    private long fromUserID;
    private String fromNick;
    private long toUserID;
    private String toNick;
    private String text;
    private String emotion;
    private String gift;
    private int count;

    public String getFromNick() {
        return fromNick;
    }

    public long getToUserID() {
        return toUserID;
    }

    public String getToNick() {
        return toNick;
    }

    public String getText() {
        return text;
    }

    public String getEmotion() {
        return emotion;
    }

    public String getGift() {
        return gift;
    }

    public int getCount() {
        return count;
    }
}
