/*
 * Playmate list: the shared income-record screen fixed to the playmate record type and title.
 */
package com.raldelor.jiuban.ui.me.income;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.logic.IncomeLogic;

public class PlaymateFragment extends IncomeRecordFragment {
    public PlaymateFragment() {
        super(IncomeLogic.RECORD_PLAYMATE, R.string.income_my_playmate);
    }
}
