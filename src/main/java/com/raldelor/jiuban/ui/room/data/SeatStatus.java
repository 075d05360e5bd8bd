/*
 * One seat's occupant: user ID, nickname and avatar, where a user ID of 0 is treated as an empty
 * seat.
 */
package com.raldelor.jiuban.ui.room.data;

import com.google.gson.Gson;
import com.raldelor.jiuban.api.bean.UserInfo;

public class SeatStatus {
    private long userID;
    private String nick;
    private String avatar;

    public long getUserID() {
        return userID;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Converts by writing this object to JSON and parsing the JSON as UserInfo, so only UserInfo
     * fields with matching JSON names receive values. A new Gson is built on each call.
     */
    public UserInfo toUserInfo() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), UserInfo.class);
    }
}
