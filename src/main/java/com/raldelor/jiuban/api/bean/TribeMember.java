/*
 * Tribe member made of a UserInfo, a tribeNick and an int role, plus a nested Page of members for
 * paging.
 */
package com.raldelor.jiuban.api.bean;

import java.util.List;

public class TribeMember {
    private UserInfo user;
    private String tribeNick;
    private int role;

    public UserInfo getUser() {
        return user;
    }

    public String getTribeNick() {
        return tribeNick;
    }

    public int getRole() {
        return role;
    }

    /**
     * Same page shape as RoomMemberList: a list, a start string and an int more.
     */
    public static class Page {
        private List<TribeMember> list;
        private String start;
        private int more;

        public List<TribeMember> getList() {
            return list;
        }

        public String getStart() {
            return start;
        }

        public int getMore() {
            return more;
        }
    }
}
