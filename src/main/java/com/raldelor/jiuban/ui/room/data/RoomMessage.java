package com.raldelor.jiuban.ui.room.data;

/** A chat line of the room as the message socket delivers it: text or an emotion, from a user, to. */
public class RoomMessage {
    private long fromUserID;
    private String fromNick;
    private long toUserID;
    private String toNick;
    private String text;
    private String emotion;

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
}
