/*
 * Public-field record of a package name, its int versionCode and a URL.
 */
package com.raldelor.jiuban.api.bean;

public class GameSpaceVersion {
    public String packageName;
    public int versionCode;
    public String url;
}
