/*
 * Update record with int update and force values plus version, description and date strings, each
 * read-only through getters.
 */
package com.raldelor.jiuban.api.bean;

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
