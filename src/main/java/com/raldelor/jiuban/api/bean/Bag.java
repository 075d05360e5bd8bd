package com.raldelor.jiuban.api.bean;

/**
 * A blessing bag.
 */
public class Bag {
    private long bagId;

    public long getBagId() {
        return bagId;
    }
}
