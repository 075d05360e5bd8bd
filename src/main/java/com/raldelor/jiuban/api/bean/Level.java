package com.raldelor.jiuban.api.bean;

/** The user's level: its number and name, the experience so far and what the next level needs. */
public class Level {
    private int level;
    private String name;
    private int exp;
    private int nextExp;

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public int getExp() {
        return exp;
    }

    public int getNextExp() {
        return nextExp;
    }
}
