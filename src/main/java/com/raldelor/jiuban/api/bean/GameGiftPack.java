/*
 * Public-field holder of two Pack lists, center and list, plus two int share fields.
 */
package com.raldelor.jiuban.api.bean;

import java.util.List;

public class GameGiftPack {
    public List<Pack> center;
    public List<Pack> list;
    public int qqShared;
    public int wxShared;

    public static class Pack {
        public String name;
        public String content;
        public int locked;
    }
}
