/*
 * Lets the user choose how to pay for a product. The product comes from the Builder. onCreateView
 * shows its diamond amount and price, and onClick starts the charge through AccountLogic. Any view
 * other than the cancel view starts a payment: rl_aliPay selects Alipay and every other id selects
 * WeChat Pay.
 */
package com.raldelor.jiuban.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.Product;
import com.raldelor.jiuban.logic.AccountLogic;
import com.raldelor.jiuban.logic.AppLogic;

import butterknife.ButterKnife;

public class PayOptionDialog extends BaseDialog {
    TextView tvDiamond;
    TextView tvRealMoney;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pay_option, container, false);
        // ButterKnife fills the view fields from this layout, so tvDiamond and tvRealMoney must be
        // bound before the text is set below.
        ButterKnife.bind(this, view);
        Product product = ((Builder) builder).product;
        tvDiamond.setText(getString(R.string.charge_product_diamond_format, product.getDiamond()));
        tvRealMoney.setText(getString(R.string.charge_product_price_format, product.getPrice()));
        return view;
    }

    void onClick(View v) {
        Product product = ((Builder) builder).product;
        // Cancel just closes the dialog. Every other view charges, and only rl_aliPay maps to
        // PAY_TYPE_ALIPAY.
        if (v.getId() != R.id.tv_cancel) {
            AppLogic.INSTANCE.getLogic(AccountLogic.class).charge(getActivity(), product,
                    v.getId() == R.id.rl_aliPay ? AccountLogic.PAY_TYPE_ALIPAY : AccountLogic.PAY_TYPE_WX);
        }
        // The dialog closes after every click, whether a payment was started or not.
        dismissAllowingStateLoss();
    }

    public static class Builder extends BaseDialog.Builder<Builder> implements IBuildListener<PayOptionDialog> {
        private Product product;

        public Builder setProduct(Product product) {
            this.product = product;
            return this;
        }

        @Override
        public PayOptionDialog build() {
            PayOptionDialog dialog = new PayOptionDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
