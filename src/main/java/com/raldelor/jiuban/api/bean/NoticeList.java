package com.raldelor.jiuban.api.bean;

import java.util.List;

/** One page of notices; type is the notice kind (5 gifts, 6 fans, 8 income, ...). */
public class NoticeList {
    private List<NoticeEntity> list;
    private int more;
    private String start;

    public List<NoticeEntity> getList() {
        return list;
    }

    public int getMore() {
        return more;
    }

    public String getStart() {
        return start;
    }

    public static class NoticeEntity {
        private int type;
        private String title;
        private String content;
        private String time;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
