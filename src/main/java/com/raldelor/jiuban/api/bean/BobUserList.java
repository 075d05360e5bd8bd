/*
 * Wraps a UserInfo list, returned as is and null when unset.
 */
package com.raldelor.jiuban.api.bean;

import java.util.List;

public class BobUserList {
    private List<UserInfo> list;

    public List<UserInfo> getList() {
        return list;
    }
}
