package com.raldelor.jiuban.api.bean;

/** The user's VIP level (0 none) and its end, and the level that can be opened next with its price in diamonds. */
public class VipInfo {
    public int vip;
    public String expire;
    public int nextVip;
    public int price;
}
