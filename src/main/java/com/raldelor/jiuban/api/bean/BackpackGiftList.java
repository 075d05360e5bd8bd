/*
 * Wraps a BackpackGift list that starts empty, so a response that omits it still yields a list.
 */
package com.raldelor.jiuban.api.bean;

import java.util.ArrayList;
import java.util.List;

public class BackpackGiftList {
    private List<BackpackGift> list = new ArrayList<>();

    public List<BackpackGift> getList() {
        return list;
    }
}
