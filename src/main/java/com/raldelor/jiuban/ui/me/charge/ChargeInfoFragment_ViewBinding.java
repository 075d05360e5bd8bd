/*
 * Binds the views of the charge screen's layout into the ChargeInfoFragment's fields and sends
 * clicks on its two payment-channel rows to OnPaymentClick. The constructor looks up each view
 * once in the inflated source and attaches listeners. unbind then clears the fields and detaches
 * those listeners. The target is held only between the two calls, so unbind can run once per
 * binding.
 */
package com.raldelor.jiuban.ui.me.charge;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;

public class ChargeInfoFragment_ViewBinding implements Unbinder {
  private ChargeInfoFragment target;

  /**
   * Kept only so unbind can take the click listener back off the ll_pay_channel_wx row.
   */
  private View view2131231603;

  private View view2131231602;

  public ChargeInfoFragment_ViewBinding(final ChargeInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted text is used only in that error message.
    target.tv_diamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond_month_total_content, "field 'tv_diamond'", TextView.class);
    target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold_total_content, "field 'tv_gold'", TextView.class);
    target.product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'product_list'", RecyclerView.class);
    // The row is looked up as a plain View first, because the same object both fills the field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.ll_pay_channel_wx, "field 'll_pay_channel_wx' and method 'OnPaymentClick'");
    target.ll_pay_channel_wx = Utils.castView(view, R.id.ll_pay_channel_wx, "field 'll_pay_channel_wx'", RelativeLayout.class);
    view2131231603 = view;
    // DebouncingOnClickListener drops quick repeat clicks before they reach OnPaymentClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPaymentClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_channel_alipay, "field 'll_pay_channel_alipay' and method 'OnPaymentClick'");
    target.ll_pay_channel_alipay = Utils.castView(view, R.id.ll_pay_channel_alipay, "field 'll_pay_channel_alipay'", RelativeLayout.class);
    view2131231602 = view;
    // Both payment rows call the same OnPaymentClick, so the fragment must tell them apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPaymentClick(p0);
      }
    });
    target.tvChargeTips = Utils.findRequiredViewAsType(source, R.id.tv_charge_tips, "field 'tvChargeTips'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargeInfoFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_diamond = null;
    target.tv_gold = null;
    target.product_list = null;
    target.ll_pay_channel_wx = null;
    target.ll_pay_channel_alipay = null;
    target.tvChargeTips = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, which was captured
    // as the final constructor parameter.
    view2131231603.setOnClickListener(null);
    view2131231603 = null;
    view2131231602.setOnClickListener(null);
    view2131231602 = null;
  }
}
