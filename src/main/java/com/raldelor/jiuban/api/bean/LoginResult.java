/*
 * Login response holding a session key and a UserInfo, plus the int fields isfirst, postion and
 * vipswitch and a room string; several of these are settable.
 */
package com.raldelor.jiuban.api.bean;

public class LoginResult {
    private String key;
    private UserInfo user;
    private int isfirst;
    private String room;

    public String getKey() {
        return key;
    }

    public UserInfo getUser() {
        return user;
    }

    public int getIsfirst() {
        return isfirst;
    }

    public void setIsfirst(int isfirst) {
        this.isfirst = isfirst;
    }

    /**
     * room can be set, but it has no getter.
     */
    public void setRoom(String room) {
        this.room = room;
    }

    /**
     * SessionManager saves and restores this class with Gson, which matches fields by name.
     * Renaming postion or any other field would stop sessions already saved from reading back that
     * value.
     */
    private int postion;
    private int vipswitch;

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public int getVipswitch() {
        return vipswitch;
    }

    public void setVipswitch(int vipswitch) {
        this.vipswitch = vipswitch;
    }
}
