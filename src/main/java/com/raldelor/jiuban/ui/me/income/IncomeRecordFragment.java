/*
 * Base for the paged income-record lists built on MeListFragment. Each subclass fixes a record
 * type and a title resource through the constructor. loadFirst and loadMore ask IncomeLogic for
 * that type, and the result callbacks are filtered by type before being handed to showPage or
 * showFail. Each row shows title, time and the amount with two decimals.
 */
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

public abstract class IncomeRecordFragment extends MeListFragment<IncomeRecordList.IncomeRecord>
        implements IncomeCallback.IncomeRecordResult {
    private final int type;
    private final int title;
    private IncomeLogic incomeLogic;

    protected IncomeRecordFragment(int type, int title) {
        this.type = type;
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The logic is fetched in onCreate, before the view exists, so it is ready whenever
        // MeListFragment calls loadFirst or loadMore.
        incomeLogic = getLogic(IncomeLogic.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setTitle(title);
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
        row.title.setText(item.title);
        row.detail.setText(item.time);
        // Uses the default locale with two decimals, so an amount of 3.5 shows as "3.50", with a
        // locale-specific separator.
        row.value.setText(String.format("%.2f", item.amount));
    }

    @Override
    public void onIncomeRecords(int type, IncomeRecordList list, boolean isFirst) {
        // The callback carries a type, and any list for a different type is ignored here so that
        // each screen shows only its own records.
        if (type == this.type) {
            // more equal to 1 means another page exists; any other value ends paging.
            showPage(list.list, isFirst, list.more == 1);
        }
    }

    @Override
    public void onIncomeRecordsFail(int type, boolean isFirst) {
        if (type == this.type) {
            showFail(isFirst);
        }
    }
}
