/*
 * Earnings history list: the shared income-record screen fixed to the earnings record type and
 * title.
 */
package com.raldelor.jiuban.ui.me.income;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.logic.IncomeLogic;

public class EarningsRecordFragment extends IncomeRecordFragment {
    public EarningsRecordFragment() {
        super(IncomeLogic.RECORD_EARNINGS, R.string.income_earnings_record);
    }
}
