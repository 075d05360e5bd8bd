/*
 * Page of RoomMember entries with an int more and a start string, each read-only.
 */
package com.raldelor.jiuban.api.bean;

import java.util.List;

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
