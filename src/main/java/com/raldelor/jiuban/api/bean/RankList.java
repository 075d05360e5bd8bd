package com.raldelor.jiuban.api.bean;

import java.util.List;

/**
 * One rank list, highest first: users by the value of the gifts they received or sent, or rooms
 * by the people in them.
 */
public class RankList {
    private List<RankItem> list;

    public List<RankItem> getList() {
        return list;
    }

    public static class RankItem {
        private long id;
        private String name;
        private String avatar;
        private long value;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getValue() {
            return value;
        }
    }
}
