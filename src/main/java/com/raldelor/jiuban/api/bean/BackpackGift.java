/*
 * Read-only holder for one backpack gift's id, name, icon and count; with no setters, values
 * arrive only through reflective deserialization.
 */
package com.raldelor.jiuban.api.bean;

public class BackpackGift {
    private long giftId;
    private String name;
    private String icon;
    private int count;

    public long getGiftId() {
        return giftId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getCount() {
        return count;
    }
}
