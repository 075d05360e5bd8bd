/*
 * Public-field notify settings: an int all and NotifyUser entries, each with an id, a nick and a
 * notify int.
 */
package com.raldelor.jiuban.api.bean;

import java.util.List;

public class NotifySetting {
    public int all;
    public List<NotifyUser> list;

    public static class NotifyUser {
        public long userID;
        public String nick;
        public int notify;
    }
}
