/*
 * Wires the seven rule rows of a RuleFragment's layout to its onClick with ButterKnife; no view is
 * stored in the fragment itself. Each row is looked up by id, kept in a field of this binding, and
 * given a listener that passes the tapped view on. onClick must therefore switch on the view id to
 * know which row was tapped. unbind reverses this once, removing every listener and dropping the
 * rows.
 */
package com.raldelor.jiuban.ui.me.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;

public class RuleFragment_ViewBinding implements Unbinder {
  private RuleFragment target;

  private View view7f090501;

  private View view7f0904fe;

  private View view7f0904fb;

  private View view7f0904fd;

  private View view7f0904ff;

  private View view7f090500;

  private View view7f090502;

  /**
   * Every lookup is required, so if the layout lacks one of the seven ids, construction throws at
   * that row and the rows after it get no listener.
   */
  public RuleFragment_ViewBinding(final RuleFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_rule_id, "method 'onClick'");
    view7f090501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule_room, "method 'onClick'");
    view7f0904fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule_event, "method 'onClick'");
    view7f0904fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule_gain, "method 'onClick'");
    view7f0904fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule_level, "method 'onClick'");
    view7f0904ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule_vip, "method 'onClick'");
    view7f090502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The co-manage row is bound last, but onClick gives it its own case, so the order of bindings
    // here does not affect routing.
    view = Utils.findRequiredView(source, R.id.tv_rule_co_manage, "method 'onClick'");
    view7f090500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RuleFragment target = this.target;
    // A second unbind throws, because the first call clears target before the listeners are
    // removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener captures the fragment, so removing the listeners stops the row views from
    // keeping the fragment reachable through them.
    view7f090501.setOnClickListener(null);
    view7f090501 = null;
    view7f0904fe.setOnClickListener(null);
    view7f0904fe = null;
    view7f0904fb.setOnClickListener(null);
    view7f0904fb = null;
    view7f0904fd.setOnClickListener(null);
    view7f0904fd = null;
    view7f0904ff.setOnClickListener(null);
    view7f0904ff = null;
    view7f090502.setOnClickListener(null);
    view7f090502 = null;
    view7f090500.setOnClickListener(null);
    view7f090500 = null;
  }
}
