package com.raldelor.jiuban.ui.me.income;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.IncomeRecordList;
import com.raldelor.jiuban.logic.IncomeLogic;
import com.raldelor.jiuban.logic.callback.IncomeCallback;
import com.raldelor.jiuban.ui.me.MeListFragment;
import com.raldelor.jiuban.ui.me.MeRowAdapter;

/**
 * Withdraw records, earnings records or playmates, by the "type" argument (IncomeLogic.RECORD_).
 */
public class IncomeRecordFragment extends MeListFragment<IncomeRecordList.IncomeRecord>
        implements IncomeCallback.IncomeRecordResult {
    public static final String TYPE = "type";

    private IncomeLogic incomeLogic;
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt(TYPE);
        incomeLogic = getLogic(IncomeLogic.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        switch (type) {
            case IncomeLogic.RECORD_WITHDRAW:
                setTitle(R.string.income_withdraw_record);
                break;
            case IncomeLogic.RECORD_EARNINGS:
                setTitle(R.string.income_earnings_record);
                break;
            default:
                setTitle(R.string.income_my_playmate);
                break;
        }
        return view;
    }

    @Override
    protected void loadFirst() {
        incomeLogic.queryFirstRecords(type);
    }

    @Override
    protected void loadMore() {
        incomeLogic.queryMoreRecords(type);
    }

    @Override
    protected void bindRow(MeRowAdapter.Row row, IncomeRecordList.IncomeRecord item) {
        row.title.setText(item.getTitle());
        row.detail.setText(item.getTime());
        row.value.setText(String.format("%.2f", item.getAmount()));
    }

    @Override
    public void onIncomeRecords(int type, IncomeRecordList list, boolean isFirst) {
        if (type == this.type) {
            showPage(list.getList(), isFirst, list.getMore() == 1);
        }
    }

    @Override
    public void onIncomeRecordsFail(int type, boolean isFirst) {
        if (type == this.type) {
            showFail(isFirst);
        }
    }
}
