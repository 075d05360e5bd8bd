package com.raldelor.jiuban.api.bean;

import java.util.List;

/** The room-invite notice switch (all, 1 on) and, per followed user, whether their invites notify. */
public class NotifySetting {
    private int all;
    private List<NotifyUser> list;

    public int getAll() {
        return all;
    }

    public List<NotifyUser> getList() {
        return list;
    }

    public static class NotifyUser {
        private long userID;
        private String nick;
        private int notify;

        public long getUserID() {
            return userID;
        }

        public String getNick() {
            return nick;
        }

        public int getNotify() {
            return notify;
        }
    }
}
