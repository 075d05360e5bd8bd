package com.raldelor.jiuban.api.bean;

public class TribeRequestResult {
    private TribeRequest request;

    public TribeRequest getRequest() {
        return request;
    }
}
