/*
 * Public-field list of Skin entries, each with a long id, a name and a boolean wanted.
 */
package com.raldelor.jiuban.api.bean;

import java.util.List;

public class SkinList {
    public List<Skin> list;

    public static class Skin {
        public long id;
        public String name;
        public boolean wanted;
    }
}
