/*
 * Read-only account balances holding diamond and gold counts as longs.
 */
package com.raldelor.jiuban.api.bean;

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
