/*
 * Read-only holder for a bag item's id, name, icon and int price, with getters only.
 */
package com.raldelor.jiuban.api.bean;

public class Bag {
    private long bagId;
    private String name;
    private String icon;
    private int price;

    public long getBagId() {
        return bagId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getPrice() {
        return price;
    }
}
