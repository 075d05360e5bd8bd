package com.raldelor.jiuban.api.bean;

import java.util.List;

/** One page of notices; type is the notice kind (5 gifts, 6 fans, 8 income, ...). */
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
