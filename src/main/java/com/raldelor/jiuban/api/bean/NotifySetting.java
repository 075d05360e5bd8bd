package com.raldelor.jiuban.api.bean;

import java.util.List;

/** The room-invite notice switch (all, 1 on) and, per followed user, whether their invites notify. */
public class NotifySetting {
    public int all;
    public List<NotifyUser> list;

    public static class NotifyUser {
        public long userID;
        public String nick;
        public int notify;
    }
}
