package com.raldelor.jiuban.api.bean;

import java.util.List;

/**
 * One page of tribe members; start is the next page's cursor, more is 1 while pages are left.
 */
public class TribeMemberList {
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
