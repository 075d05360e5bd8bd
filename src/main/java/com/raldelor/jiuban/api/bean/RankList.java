/*
 * Wraps RankItem entries, each holding a name, an avatar and a long value. RoomRankResult has its
 * own RankItem with a UserInfo and a score, so import the right one.
 */
package com.raldelor.jiuban.api.bean;

import java.util.List;

public class RankList {
    private List<RankItem> list;

    public List<RankItem> getList() {
        return list;
    }

    public static class RankItem {
        private String name;
        private String avatar;
        private long value;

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
