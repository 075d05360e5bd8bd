/*
 * Income summary made of a nested IncomeInfo and an int diamond count.
 */
package com.raldelor.jiuban.api.bean;

public class Income {
    /**
     * Null when the response omits it, so check getInfo before reading its fields.
     */
    private IncomeInfo info;
    private int diamond;

    public IncomeInfo getInfo() {
        return info;
    }

    public int getDiamond() {
        return diamond;
    }

    /**
     * The amounts are doubles, so sums or equality checks on them are subject to floating-point
     * rounding.
     */
    public static class IncomeInfo {
        private double dayIncome;
        private double canCash;
        private double incomeBalance;
        private double allIncome;
        private int broker;
        private String account;

        public double getDayIncome() {
            return dayIncome;
        }

        public double getCanCash() {
            return canCash;
        }

        public double getIncomeBalance() {
            return incomeBalance;
        }

        public double getAllIncome() {
            return allIncome;
        }

        public int getBroker() {
            return broker;
        }

        public String getAccount() {
            return account;
        }
    }
}
