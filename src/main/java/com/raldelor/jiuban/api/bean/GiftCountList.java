/*
 * Wraps a list of GiftCountEntity, each pairing an int count with a desc string; the outer list is
 * null when unset.
 */
package com.raldelor.jiuban.api.bean;

import java.util.List;

public class GiftCountList {
    private List<GiftCountEntity> list;

    public List<GiftCountEntity> getList() {
        return list;
    }

    public static class GiftCountEntity {
        private int count;
        private String desc;

        public int getCount() {
            return count;
        }

        public String getDesc() {
            return desc;
        }
    }
}
