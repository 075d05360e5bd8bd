package com.raldelor.jiuban.api.bean;

/** The signed-in user's wallet: diamonds (bought, spent on gifts) and gold (earned from gifts). */
public class Account {
    private long diamond;
    private long gold;

    public long getDiamond() {
        return diamond;
    }

    public long getGold() {
        return gold;
    }
}
