/*
 * Binds the diamond-exchange screen's amount field, withdraw text and exchange button to an
 * IncomeExchangeDiamondFragment, and routes button clicks to its onClick. unbind clears those
 * fields, removes the button's click listener and releases the fragment. After that, it throws if
 * called again.
 */
package com.raldelor.jiuban.ui.me.income;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;

public class IncomeExchangeDiamondFragment_ViewBinding implements Unbinder {
  private IncomeExchangeDiamondFragment target;

  private View view2131230978;

  public IncomeExchangeDiamondFragment_ViewBinding(final IncomeExchangeDiamondFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    target.etExchangeDiamondAmount = Utils.findRequiredViewAsType(source, R.id.et_exchange_diamond_amount, "field 'etExchangeDiamondAmount'", EditText.class);
    // Only the button has a listener, so it is the only view kept in a field for unbind.
    view = Utils.findRequiredView(source, R.id.btn_exchange_diamond, "field 'btnExchangeDiamond' and method 'onClick'");
    target.btnExchangeDiamond = Utils.castView(view, R.id.btn_exchange_diamond, "field 'btnExchangeDiamond'", Button.class);
    view2131230978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IncomeExchangeDiamondFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWithdraw = null;
    target.etExchangeDiamondAmount = null;
    target.btnExchangeDiamond = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment.
    view2131230978.setOnClickListener(null);
    view2131230978 = null;
  }
}
