package com.raldelor.jiuban.api.bean;

public class Gift {
    private long giftID;
    private String icon;

    public long getGiftID() {
        return giftID;
    }

    public String getIcon() {
        return icon;
    }
}
