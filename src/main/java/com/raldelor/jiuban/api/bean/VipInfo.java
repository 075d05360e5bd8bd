/*
 * Public-field VIP record with vip and nextVip ints, an expire string and an int price.
 */
package com.raldelor.jiuban.api.bean;

public class VipInfo {
    public int vip;
    public String expire;
    public int nextVip;
    public int price;
}
