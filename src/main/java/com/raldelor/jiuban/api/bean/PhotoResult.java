package com.raldelor.jiuban.api.bean;

/** An uploaded photo: its slot and the address the server keeps it at. */
public class PhotoResult {
    private int index;
    private String url;

    public String getUrl() {
        return url;
    }
}
