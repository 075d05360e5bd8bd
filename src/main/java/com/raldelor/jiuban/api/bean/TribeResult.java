package com.raldelor.jiuban.api.bean;

public class TribeResult {
    private Tribe tribe;

    public Tribe getTribe() {
        return tribe;
    }
}
