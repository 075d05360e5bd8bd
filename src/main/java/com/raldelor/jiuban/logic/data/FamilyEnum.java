/*
 * Groups three enums that each pair a constant with a fixed int code read through value().
 * RecommendType codes start at 0, while the other two start at 1.
 */
package com.raldelor.jiuban.logic.data;

public class FamilyEnum {

    public enum RecommendType {
        ALL(0), GAME(1), INTENT(2);

        private final int value;

        RecommendType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum UserRankTypeEnum {
        ACTIVE(1), CHARM(2), CONTRIBUTE(3);

        private final int value;

        UserRankTypeEnum(int value) {
            this.value = value;
        }

        /**
         * Returns the declared code, not ordinal(). ACTIVE has ordinal 0 but value() 1, so sending
         * ordinal() would shift every rank type by one.
         */
        public int value() {
            return value;
        }
    }

    public enum BonusRecordType {
        RECV(1), SEND(2);

        private final int value;

        BonusRecordType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
