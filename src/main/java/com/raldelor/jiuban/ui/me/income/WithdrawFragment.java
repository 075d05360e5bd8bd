/*
 * Withdrawal screen that shows the withdrawable amount and the bound account and submits a
 * withdrawal amount. The income summary is queried on every resume, not once on creation.
 * Returning from the bind-account screen, opened by tapping the account line, therefore shows the
 * newly bound account. Results are filtered to the withdraw action, and a success clears the input
 * and refreshes the summary from the result.
 */
package com.raldelor.jiuban.ui.me.income;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.Income;
import com.raldelor.jiuban.logic.IncomeLogic;
import com.raldelor.jiuban.logic.callback.IncomeCallback;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;

public class WithdrawFragment extends ActionBarFragment implements IncomeCallback.IncomeInfoResult,
        IncomeCallback.IncomeActionResult, View.OnClickListener {
    private TextView tvCanWithdraw;
    private TextView tvAccount;
    private EditText etAmount;

    private IncomeLogic incomeLogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw, container, false);
        setTitle(R.string.income_withdraw);
        tvCanWithdraw = view.findViewById(R.id.tv_can_withdraw);
        tvAccount = view.findViewById(R.id.tv_withdraw_account);
        etAmount = view.findViewById(R.id.et_withdraw_amount);
        tvAccount.setOnClickListener(this);
        // Only two views get this listener, so onClick treats anything other than the account line
        // as the withdraw button.
        view.findViewById(R.id.btn_withdraw).setOnClickListener(this);
        incomeLogic = getLogic(IncomeLogic.class);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying in onResume refreshes the data after every return to this screen, including
        // after binding an account.
        incomeLogic.queryIncomeInfo();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_withdraw_account) {
            UIHelper.startIncomeBindAccountActivity(getContext());
        } else if (TextUtils.isEmpty(etAmount.getText().toString().trim())) {
            // A blank amount shows the field's hint as the prompt; otherwise the trimmed text is
            // sent as is, without being parsed.
            ToastHelper.toastBottom(getContext(), etAmount.getHint().toString());
        } else {
            incomeLogic.withdraw(etAmount.getText().toString().trim());
        }
    }

    @Override
    public void onIncomeInfoSuccess(Income.IncomeInfo income) {
        tvCanWithdraw.setText(getString(R.string.income_can_withdraw_value, income.getCanCash()));
        // An empty account string shows the no-account text; otherwise the account is formatted
        // into withdraw_account.
        tvAccount.setText(TextUtils.isEmpty(income.getAccount()) ? getString(R.string.withdraw_no_account)
                : getString(R.string.withdraw_account, income.getAccount()));
    }

    @Override
    public void onIncomeInfoFail() {
        ToastHelper.toastBottom(getContext(), R.string.incone_info_failed_desc);
    }

    @Override
    public void onIncomeAction(int action, Income result) {
        if (action == IncomeLogic.ACTION_WITHDRAW) {
            etAmount.setText("");
            // Refreshes the labels from the summary inside the withdraw result instead of issuing
            // another query.
            onIncomeInfoSuccess(result.getInfo());
            ToastHelper.toastBottom(getContext(), R.string.withdraw_ok);
        }
    }

    @Override
    public void onIncomeActionFail(int action, String msg) {
        // Only withdraw failures are reported; a blank message falls back to load_fail.
        if (action == IncomeLogic.ACTION_WITHDRAW) {
            ToastHelper.toastBottom(getContext(), TextUtils.isEmpty(msg) ? getString(R.string.load_fail) : msg);
        }
    }
}
