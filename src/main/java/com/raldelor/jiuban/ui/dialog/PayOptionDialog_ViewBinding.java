/*
 * Binds PayOptionDialog's views from its inflated layout: two TextViews go into the dialog's
 * fields, and three click targets, the Alipay row, the WeChat Pay row and the cancel text, all
 * forward to the single target.onClick, which tells them apart by the view it receives. The
 * constructor runs once against the root view, and unbind undoes it and may be called only once.
 */
package com.raldelor.jiuban.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;

public class PayOptionDialog_ViewBinding implements Unbinder {
  private PayOptionDialog target;

  private View rlAliPayView;
  private View rlWeChatPayView;
  private View tvCancelView;

  public PayOptionDialog_ViewBinding(final PayOptionDialog target, View source) {
    this.target = target;

    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", TextView.class);
    target.tvRealMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_money, "field 'tvRealMoney'", TextView.class);
    View view;
    // findRequiredView throws if the id is missing, quoting this description in its message; the
    // view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.rl_aliPay, "method 'onClick'");
    rlAliPayView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weChatPay, "method 'onClick'");
    rlWeChatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayOptionDialog target = this.target;
    // target is nulled first, so a second unbind call fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDiamond = null;
    target.tvRealMoney = null;

    // Removing each listener stops the views from calling into the dialog after unbinding.
    rlAliPayView.setOnClickListener(null);
    rlAliPayView = null;
    rlWeChatPayView.setOnClickListener(null);
    rlWeChatPayView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
