package com.raldelor.jiuban.api.bean;

import java.util.List;

/** One page of the user's friends, fans or follows. */
public class RelationList {
    public List<UserInfo> list;
    public int more;
    public String start;
}
