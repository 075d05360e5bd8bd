/*
 * Read-only tribe record with id, name, notice, logo, type, memberCount, myRole, myNick, the
 * sticky and notDisturb ints and a manager list, plus a Result wrapper.
 */
package com.raldelor.jiuban.api.bean;

import java.util.List;

public class Tribe {
    /**
     * Role codes to compare against getMyRole. A myRole missing from the response stays 0, which
     * matches none of the three constants.
     */
    public static final int ROLE_NONE = -1;
    public static final int ROLE_MANAGER = 1;
    public static final int ROLE_OWNER = 2;

    private long tribeId;
    private String name;
    private String notice;
    private String logo;
    private int type;
    private int memberCount;
    private int myRole;
    private String myNick;
    private int sticky;
    private int notDisturb;
    private List<TribeMember> managers;

    public long getTribeId() {
        return tribeId;
    }

    public String getName() {
        return name;
    }

    public String getNotice() {
        return notice;
    }

    public String getLogo() {
        return logo;
    }

    public int getType() {
        return type;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getMyRole() {
        return myRole;
    }

    public String getMyNick() {
        return myNick;
    }

    public int getSticky() {
        return sticky;
    }

    public int getNotDisturb() {
        return notDisturb;
    }

    public List<TribeMember> getManagers() {
        return managers;
    }

    /**
     * Wrapper whose tribe is null when the response lacks it.
     */
    public static class Result {
        private Tribe tribe;

        public Tribe getTribe() {
            return tribe;
        }
    }
}
