/*
 * Wraps the Gift list; getList returns null when the list is unset.
 */
package com.raldelor.jiuban.api.bean;

import java.util.List;

public class GiftList {
    private List<Gift> list;

    public List<Gift> getList() {
        return list;
    }
}
