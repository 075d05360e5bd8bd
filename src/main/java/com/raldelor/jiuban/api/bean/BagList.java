/*
 * Wraps the Bag list; getList returns null when the field was never set.
 */
package com.raldelor.jiuban.api.bean;

import java.util.List;

public class BagList {
    private List<Bag> list;

    public List<Bag> getList() {
        return list;
    }
}
