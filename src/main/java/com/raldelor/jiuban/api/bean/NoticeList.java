/*
 * Public-field page of NoticeEntity items with more and start; each notice has an int type, a
 * title, content and a time.
 */
package com.raldelor.jiuban.api.bean;

import java.util.List;

public class NoticeList {
    public List<NoticeEntity> list;
    public int more;
    public String start;

    public static class NoticeEntity {
        public int type;
        public String title;
        public String content;
        public String time;
    }
}
