/*
 * Withdrawal history list: the shared income-record screen fixed to the withdraw record type and
 * title.
 */
package com.raldelor.jiuban.ui.me.income;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.logic.IncomeLogic;

public class IncomeWithdrawRecordFragment extends IncomeRecordFragment {
    public IncomeWithdrawRecordFragment() {
        super(IncomeLogic.RECORD_WITHDRAW, R.string.income_withdraw_record);
    }
}
