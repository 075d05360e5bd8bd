package com.raldelor.jiuban.api.bean;

/** The newest game space: its package, version and download address. */
public class GameSpaceVersion {
    public String packageName;
    public int versionCode;
    public String url;
}
