/*
 * Holds unread counters for gift, cash, playmate and family notices. Three are read through
 * getters, while family has only a setter.
 */
package com.raldelor.jiuban.service.message.protocol;

public class NoticeMessage {

    public static class UnreadCountEntity {
        private int gift;
        private int cash;
        private int playmate;
        private int family;

        public int getGift() {
            return gift;
        }

        public int getCash() {
            return cash;
        }

        public int getPlaymate() {
            return playmate;
        }

        public void setFamily(int family) {
            this.family = family;
        }
    }
}
