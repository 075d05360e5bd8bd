package com.raldelor.jiuban.api.bean;

import java.util.List;

/** A user's profile page as the server computes it for the viewer: relation is 0 none, 1 the viewer follows the user, 2 both follow each other. */
public class SpaceInfo {
    private long userID;
    private String nick;
    private int gender;
    private int age;
    private String constellation;
    private String signature;
    private int level;
    private String levelName;
    private int vip;
    private int fans;
    private long roomId;
    private String roomTitle;
    private int relation;
    private String city;
    private String hometown;
    private String hobbies;
    private String lastOnline;
    private int forbidden;
    private List<String> photos;
    private List<String> models;
    private List<GiftItem> gifts;

    public long getUserID() {
        return userID;
    }

    public String getNick() {
        return nick;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getSignature() {
        return signature;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getVip() {
        return vip;
    }

    public int getFans() {
        return fans;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public int getRelation() {
        return relation;
    }

    public String getCity() {
        return city;
    }

    public String getHometown() {
        return hometown;
    }

    public String getHobbies() {
        return hobbies;
    }

    public String getLastOnline() {
        return lastOnline;
    }

    public int getForbidden() {
        return forbidden;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public List<String> getModels() {
        return models;
    }

    public List<GiftItem> getGifts() {
        return gifts;
    }

    public static class GiftItem {
        private String name;
        private String icon;
        private int count;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getCount() {
            return count;
        }
    }
}
