/*
 * Form for binding a withdrawal account: account, real name, ID number, phone and SMS code, plus
 * an agreement checkbox. The bind button is enabled only when the checkbox is ticked and every
 * field holds non-blank text. The send-code and bind actions go to IncomeLogic, whose results come
 * back through onIncomeAction and onIncomeActionFail, filtered by action code. A successful bind
 * closes the hosting activity.
 */
package com.raldelor.jiuban.ui.me.income;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.Income;
import com.raldelor.jiuban.logic.IncomeLogic;
import com.raldelor.jiuban.logic.callback.IncomeCallback;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;

public class IncomeBindAccountFragment extends ActionBarFragment implements IncomeCallback.IncomeActionResult {
    TextView tvNotUse;
    EditText etAlipayAccount;
    EditText etUserName;
    EditText etIdCard;
    EditText etPhoneNumber;
    Button btnBind;
    EditText etCheckNumber;
    TextView tvSendNumber;
    CheckBox ivAccountAgree;

    private IncomeLogic incomeLogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_income_bind_account, container, false);
        setTitle(R.string.bind_account);
        inject(this, view);
        incomeLogic = getLogic(IncomeLogic.class);
        return view;
    }

    /**
     * Text and checkbox changes both do nothing but recompute the bind button's enabled state from
     * the current form.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateBindButton();
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateBindButton();
    }

    private void updateBindButton() {
        // Every field is checked on each call, so clearing any one field, or unticking the
        // agreement, disables the button again.
        btnBind.setEnabled(ivAccountAgree.isChecked() && !isEmpty(etAlipayAccount) && !isEmpty(etUserName)
                && !isEmpty(etIdCard) && !isEmpty(etPhoneNumber) && !isEmpty(etCheckNumber));
    }

    /**
     * Trims before testing, so a field holding only spaces, such as "   ", becomes "" and counts
     * as empty.
     */
    private static boolean isEmpty(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }

    /**
     * Trimmed text is what gets sent, so surrounding spaces typed by the user never reach
     * IncomeLogic.
     */
    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_number:
                if (isEmpty(etPhoneNumber)) {
                    // With no phone number, the field's own hint is reused as the toast text
                    // instead of a separate message.
                    ToastHelper.toastBottom(getContext(), etPhoneNumber.getHint().toString());
                } else {
                    incomeLogic.sendCheckCode(text(etPhoneNumber));
                }
                break;
            case R.id.btn_bind:
                // This performs no field checks of its own and relies on the button being disabled
                // until updateBindButton finds the form complete.
                incomeLogic.bindAccount(text(etAlipayAccount), text(etUserName), text(etIdCard),
                        text(etPhoneNumber), text(etCheckNumber));
                break;
            case R.id.tv_rule:
                // Opens the income rules page in the in-app browser, titled with the income_rule
                // string.
                UIHelper.startWebBrowser(getContext(),
                        "http://cdn.chatapp.example/html/App_\u6536\u76ca\u7ed3\u7b97\u53ca\u63d0\u73b0\u89c4\u5219.html", getString(R.string.income_rule));
                break;
        }
    }

    @Override
    public void onIncomeAction(int action, Income result) {
        if (action == IncomeLogic.ACTION_SEND_CODE) {
            ToastHelper.toastBottom(getContext(), R.string.bind_code_sent);
        } else if (action == IncomeLogic.ACTION_BIND) {
            ToastHelper.toastBottom(getContext(), R.string.bind_ok);
            // Finishing the activity after a successful bind returns the user to the screen that
            // opened this form.
            getActivity().finish();
        }
    }

    @Override
    public void onIncomeActionFail(int action, String msg) {
        // Only the two actions this form starts are reported; failures with any other action code
        // are ignored. A blank server message falls back to the generic load_fail text.
        if (action == IncomeLogic.ACTION_SEND_CODE || action == IncomeLogic.ACTION_BIND) {
            ToastHelper.toastBottom(getContext(), TextUtils.isEmpty(msg) ? getString(R.string.load_fail) : msg);
        }
    }
}
