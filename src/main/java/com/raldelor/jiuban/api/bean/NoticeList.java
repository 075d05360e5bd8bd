package com.raldelor.jiuban.api.bean;

public class NoticeList {

    public static class NoticeEntity {
    }
}
