/*
 * Listener groups for income. One receives the income info, one reports an action result tagged by
 * its int action code, and one receives paged income records tagged by type, where isFirst tells a
 * first page from a later one. Each group pairs a success method with a failure method.
 */
package com.raldelor.jiuban.logic.callback;

import com.raldelor.jiuban.api.bean.Income;
import com.raldelor.jiuban.api.bean.IncomeRecordList;

public interface IncomeCallback {

    public interface IncomeInfoResult {
        public void onIncomeInfoFail();
        public void onIncomeInfoSuccess(Income.IncomeInfo income);
    }

    public interface IncomeActionResult {
        public void onIncomeAction(int action, Income result);
        public void onIncomeActionFail(int action, String msg);
    }

    public interface IncomeRecordResult {
        public void onIncomeRecords(int type, IncomeRecordList list, boolean isFirst);
        public void onIncomeRecordsFail(int type, boolean isFirst);
    }
}
