/*
 * Public-field page of UserInfo entries with an int more and a start string.
 */
package com.raldelor.jiuban.api.bean;

import java.util.List;

public class RelationList {
    public List<UserInfo> list;
    public int more;
    public String start;
}
