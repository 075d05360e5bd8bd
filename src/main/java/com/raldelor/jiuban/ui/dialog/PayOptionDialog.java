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
import butterknife.Unbinder;

/**
 * Pays for one diamond package: shows its diamonds and price, then Alipay, WeChat Pay or cancel.
 */
public class PayOptionDialog extends BaseDialog {
    TextView tvDiamond;
    TextView tvRealMoney;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pay_option, container, false);
        unbinder = ButterKnife.bind(this, view);
        Product product = ((Builder) builder).product;
        tvDiamond.setText(getString(R.string.charge_product_diamond_format, product.getDiamond()));
        tvRealMoney.setText(getString(R.string.charge_product_price_format, product.getPrice()));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    void onClick(View v) {
        Product product = ((Builder) builder).product;
        switch (v.getId()) {
            case R.id.rl_aliPay:
                AppLogic.INSTANCE.getLogic(AccountLogic.class).charge(getActivity(), product, AccountLogic.PAY_TYPE_ALIPAY);
                break;
            case R.id.rl_weChatPay:
                AppLogic.INSTANCE.getLogic(AccountLogic.class).charge(getActivity(), product, AccountLogic.PAY_TYPE_WX);
                break;
        }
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
