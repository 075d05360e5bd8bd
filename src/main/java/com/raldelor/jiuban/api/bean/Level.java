package com.raldelor.jiuban.api.bean;

/** The user's level: its number and name, the experience so far and what the next level needs. */
public class Level {
    public int level;
    public String name;
    public int exp;
    public int nextExp;
}
