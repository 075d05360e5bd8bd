/*
 * Holds an index and a url, but only url has a getter.
 */
package com.raldelor.jiuban.api.bean;

public class PhotoResult {
    private int index;
    private String url;

    public String getUrl() {
        return url;
    }
}
