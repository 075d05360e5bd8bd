package com.raldelor.jiuban.api.bean;

import java.util.List;

/** The users who bound the ball-battle game. */
public class BobUserList {
    private List<UserInfo> list;

    public List<UserInfo> getList() {
        return list;
    }
}
