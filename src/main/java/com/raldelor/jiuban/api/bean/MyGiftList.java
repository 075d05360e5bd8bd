/*
 * Wraps MyGift entries, each with a nick, a giftName and a count. The list starts empty, so a
 * response that omits it still yields a list.
 */
package com.raldelor.jiuban.api.bean;

import java.util.ArrayList;
import java.util.List;

public class MyGiftList {
    private List<MyGift> list = new ArrayList<>();

    public List<MyGift> getList() {
        return list;
    }

    public static class MyGift {
        private String nick;
        private String giftName;
        private int count;

        public String getNick() {
            return nick;
        }

        public String getGiftName() {
            return giftName;
        }

        public int getCount() {
            return count;
        }
    }
}
