package com.raldelor.jiuban.api.bean;

import java.util.List;

/** One page of withdraw records, earnings records or playmates. */
public class IncomeRecordList {
    private List<IncomeRecord> list;
    private int more;
    private String start;

    public List<IncomeRecord> getList() {
        return list;
    }

    public int getMore() {
        return more;
    }

    public String getStart() {
        return start;
    }

    public static class IncomeRecord {
        private String title;
        private String time;
        private double amount;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public double getAmount() {
            return amount;
        }
    }
}
