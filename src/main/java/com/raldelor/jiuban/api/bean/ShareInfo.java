package com.raldelor.jiuban.api.bean;

/** The share-reward page: shares made per channel, the profile's completion rate, the tip, and for a claimed reward the diamonds got. */
public class ShareInfo {
    private int qq;
    private int weixin;
    private int weibo;
    private int circle;
    private int qzone;
    private int completeRate;
    private String tip;
    private int reward;

    public int getQq() {
        return qq;
    }

    public int getWeixin() {
        return weixin;
    }

    public int getWeibo() {
        return weibo;
    }

    public int getCircle() {
        return circle;
    }

    public int getQzone() {
        return qzone;
    }

    public int getCompleteRate() {
        return completeRate;
    }

    public String getTip() {
        return tip;
    }

    public int getReward() {
        return reward;
    }
}
