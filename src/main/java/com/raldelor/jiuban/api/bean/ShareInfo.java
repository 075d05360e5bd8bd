/*
 * Public-field share state: five int fields, one per share target, plus completeRate, a tip string
 * and a reward.
 */
package com.raldelor.jiuban.api.bean;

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
