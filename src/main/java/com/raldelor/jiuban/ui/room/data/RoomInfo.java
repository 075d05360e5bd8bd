/*
 * Read-only room description: IDs, owner nickname and avatar, title, image, notice, tag,
 * background and locked flag. It has no setters or constructor, so only reflective filling such as
 * deserialization sets its fields. The room pages read the title, tag, notice and owner fields.
 */
package com.raldelor.jiuban.ui.room.data;

public class RoomInfo {
    private long roomID;
    private long ownerID;
    private String ownerNick;
    private String ownerAvatar;
    private String title;
    private String img;
    private String notice;
    private String tag;
    private String bg;
    private int locked;

    public long getRoomID() {
        return roomID;
    }

    public long getOwnerID() {
        return ownerID;
    }

    public String getOwnerNick() {
        return ownerNick;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getNotice() {
        return notice;
    }

    public String getTag() {
        return tag;
    }

    public String getBg() {
        return bg;
    }

    public int getLocked() {
        return locked;
    }
}
