/*
 * User record with id, nick, avatar, a gender int, a birthday string and an optional
 * Family.FamilyEntity; family is the only settable field.
 */
package com.raldelor.jiuban.api.bean;

public class UserInfo {
    private long userID;
    private String nick;
    private String avatar;
    private int gender;
    private String birthday;
    private Family.FamilyEntity family;

    public long getUserID() {
        return userID;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public Family.FamilyEntity getFamily() {
        return family;
    }

    /**
     * Lets a caller attach or replace the family in place; passing null clears it.
     */
    public void setFamily(Family.FamilyEntity family) {
        this.family = family;
    }
}
