package com.raldelor.jiuban.api.bean;

/**
 * A member of a tribe: the user, the nick shown in the tribe and the role (Tribe.ROLE_*).
 */
public class TribeMember {
    private UserInfo user;
    private String tribeNick;
    private int role;

    public UserInfo getUser() {
        return user;
    }

    public String getTribeNick() {
        return tribeNick;
    }

    public int getRole() {
        return role;
    }
}
