package com.raldelor.jiuban.api.bean;

/** The update check's answer: update 1 when a newer version exists, force 1 when it must be taken. */
public class UpdateInfo {
    private int update;
    private int force;
    private String version;
    private String description;
    private String date;

    public int getUpdate() {
        return update;
    }

    public int getForce() {
        return force;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }
}
