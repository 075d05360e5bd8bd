/*
 * Read-only gift with id, icon, name and int price. The id getter is spelled getGiftID, unlike
 * BackpackGift's getGiftId.
 */
package com.raldelor.jiuban.api.bean;

public class Gift {
    private long giftID;
    private String icon;
    private String name;
    private int price;

    public long getGiftID() {
        return giftID;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }
}
