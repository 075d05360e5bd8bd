/*
 * Wraps RankItem entries, each a UserInfo with a long score. This is distinct from
 * RankList.RankItem, which uses name, avatar and value.
 */
package com.raldelor.jiuban.api.bean;

import java.util.List;

public class RoomRankResult {
    private List<RankItem> list;

    public List<RankItem> getList() {
        return list;
    }

    public static class RankItem {
        private UserInfo user;
        private long score;

        public UserInfo getUser() {
            return user;
        }

        public long getScore() {
            return score;
        }
    }
}
