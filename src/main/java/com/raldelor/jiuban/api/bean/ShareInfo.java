package com.raldelor.jiuban.api.bean;

/** The share-reward page: shares made per channel, the profile's completion rate, the tip, and for a claimed reward the diamonds got. */
public class ShareInfo {
    public int qq;
    public int weixin;
    public int weibo;
    public int circle;
    public int qzone;
    public int completeRate;
    public String tip;
    public int reward;
}
