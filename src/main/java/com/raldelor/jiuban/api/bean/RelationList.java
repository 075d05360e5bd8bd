package com.raldelor.jiuban.api.bean;

import java.util.List;

/** One page of the user's friends, fans or follows. */
public class RelationList {
    private List<UserInfo> list;
    private int more;
    private String start;

    public List<UserInfo> getList() {
        return list;
    }

    public int getMore() {
        return more;
    }

    public String getStart() {
        return start;
    }
}
