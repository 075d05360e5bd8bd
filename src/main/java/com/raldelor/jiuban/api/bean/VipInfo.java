package com.raldelor.jiuban.api.bean;

/** The user's VIP level (0 none) and its end, and the level that can be opened next with its price in diamonds. */
public class VipInfo {
    private int vip;
    private String expire;
    private int nextVip;
    private int price;

    public int getVip() {
        return vip;
    }

    public String getExpire() {
        return expire;
    }

    public int getNextVip() {
        return nextVip;
    }

    public int getPrice() {
        return price;
    }
}
