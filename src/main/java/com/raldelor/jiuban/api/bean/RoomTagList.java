/*
 * Wraps RoomTag entries, each with an int id, a name and an int category. Access is through
 * getters only, and the outer list is null when unset.
 */
package com.raldelor.jiuban.api.bean;

import java.util.List;

public class RoomTagList {
    private List<RoomTag> list;

    public List<RoomTag> getList() {
        return list;
    }

    public static class RoomTag {
        private int id;
        private String name;
        private int category;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCategory() {
            return category;
        }
    }
}
