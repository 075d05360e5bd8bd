/*
 * Public-field level record holding level, name, exp and nextExp.
 */
package com.raldelor.jiuban.api.bean;

public class Level {
    public int level;
    public String name;
    public int exp;
    public int nextExp;
}
