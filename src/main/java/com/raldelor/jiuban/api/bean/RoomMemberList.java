package com.raldelor.jiuban.api.bean;

import java.util.List;

/** One page of a room's members; start is the cursor of the next page, more 1 when there is one. */
public class RoomMemberList {
    private List<RoomMember> list;
    private int more;
    private String start;

    public List<RoomMember> getList() {
        return list;
    }

    public int getMore() {
        return more;
    }

    public String getStart() {
        return start;
    }
}
