/*
 * Converts withdrawable income into diamonds. On creation it requests the income summary to show
 * the withdrawable amount. The entered amount goes to IncomeLogic as trimmed text, and results are
 * filtered to the exchange action. A successful exchange clears the input, refreshes the amount
 * from the income info in the result and reports the diamonds received.
 */
package com.raldelor.jiuban.ui.me.income;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.Income;
import com.raldelor.jiuban.logic.IncomeLogic;
import com.raldelor.jiuban.logic.callback.IncomeCallback;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;

public class IncomeExchangeDiamondFragment extends ActionBarFragment implements IncomeCallback.IncomeInfoResult,
        IncomeCallback.IncomeActionResult {
    TextView tvWithdraw;
    EditText etExchangeDiamondAmount;
    Button btnExchangeDiamond;

    private IncomeLogic incomeLogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_income_exchange_diamond, container, false);
        setTitle(R.string.income_exchange_diamond);
        inject(this, view);
        incomeLogic = getLogic(IncomeLogic.class);
        incomeLogic.queryIncomeInfo();
        return view;
    }

    public void onClick(View view) {
        String amount = etExchangeDiamondAmount.getText().toString().trim();
        // Only blank input is rejected here; the amount is passed on as a string without being
        // parsed or range-checked.
        if (TextUtils.isEmpty(amount)) {
            ToastHelper.toastBottom(getContext(), R.string.exchange_diamond_empty);
            return;
        }
        incomeLogic.exchangeDiamond(amount);
    }

    @Override
    public void onIncomeInfoSuccess(Income.IncomeInfo income) {
        tvWithdraw.setText(getString(R.string.income_can_withdraw_value, income.getCanCash()));
    }

    @Override
    public void onIncomeInfoFail() {
        ToastHelper.toastBottom(getContext(), R.string.incone_info_failed_desc);
    }

    @Override
    public void onIncomeAction(int action, Income result) {
        if (action == IncomeLogic.ACTION_EXCHANGE) {
            etExchangeDiamondAmount.setText("");
            // Reuses the info handler with the summary carried in the exchange result, so the
            // balance updates without another query.
            onIncomeInfoSuccess(result.getInfo());
            ToastHelper.toastBottom(getContext(), getString(R.string.exchange_diamond_ok, result.getDiamond()));
        }
    }

    @Override
    public void onIncomeActionFail(int action, String msg) {
        // Failures for other income actions are ignored; a blank message falls back to load_fail.
        if (action == IncomeLogic.ACTION_EXCHANGE) {
            ToastHelper.toastBottom(getContext(), TextUtils.isEmpty(msg) ? getString(R.string.load_fail) : msg);
        }
    }
}
