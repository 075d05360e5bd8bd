/*
 * Public-field page of IncomeRecord items with an int more and a start string; each record has a
 * title, a time and an amount.
 */
package com.raldelor.jiuban.api.bean;

import java.util.List;

public class IncomeRecordList {
    public List<IncomeRecord> list;
    public int more;
    public String start;

    public static class IncomeRecord {
        public String title;
        public String time;
        public double amount;
    }
}
