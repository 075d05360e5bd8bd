/*
 * Public-field profile snapshot. It holds identity, level and vip, fans, room, relation, location
 * and hobby strings, and a forbidden int. It also holds lists of photo and model strings and
 * GiftItem entries.
 */
package com.raldelor.jiuban.api.bean;

import java.util.List;

public class SpaceInfo {
    public long userID;
    public String nick;
    public int gender;
    public int age;
    public String constellation;
    public String signature;
    public int level;
    public String levelName;
    public int vip;
    public int fans;
    public long roomId;
    public String roomTitle;
    public int relation;
    public String city;
    public String hometown;
    public String hobbies;
    public String lastOnline;
    public int forbidden;
    public List<String> photos;
    public List<String> models;
    public List<GiftItem> gifts;

    /**
     * Gift line with a name, an icon and a count.
     */
    public static class GiftItem {
        public String name;
        public String icon;
        public int count;
    }
}
