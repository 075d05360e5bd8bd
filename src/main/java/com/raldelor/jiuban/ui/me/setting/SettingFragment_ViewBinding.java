/*
 * Binds a SettingFragment to its layout with ButterKnife. Two views are stored only as fields,
 * three are stored and also clickable, and six more are clickable only, making nine clickable
 * views whose taps all go to the fragment's onClick. Both check boxes use a click listener rather
 * than a check-change listener, so the fragment sees them in onClick after the box has already
 * toggled itself. Each clickable view is kept in a field here so unbind can remove its listener.
 */
package com.raldelor.jiuban.ui.me.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View view7f0904f6;

  private View view7f0902e7;

  private View view7f0902f2;

  private View view7f09051b;

  private View view7f0904a7;

  private View view7f0904cc;

  private View view7f0904ce;

  private View view7f0904ac;

  private View view7f09029d;

  /**
   * Lookups are required: if an id is absent from source, construction throws and the views after
   * it stay unbound.
   */
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.tvBobBindArrow = Utils.findRequiredViewAsType(source, R.id.tv_bob_bind_arrow, "field 'tvBobBindArrow'", TextView.class);
    // The row is both a field, so onCreateView can show or hide it, and a click target.
    view = Utils.findRequiredView(source, R.id.rl_bob_bind, "field 'rlBobBind' and method 'onClick'");
    target.rlBobBind = Utils.castView(view, R.id.rl_bob_bind, "field 'rlBobBind'", RelativeLayout.class);
    view7f0904f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBobBindTitle = Utils.findRequiredViewAsType(source, R.id.tv_bob_bind_title, "field 'tvBobBindTitle'", TextView.class);
    // The CheckBox cast is enforced here; the fragment relies on it to toggle the box back when a
    // tap is dropped.
    view = Utils.findRequiredView(source, R.id.btn_vip_hidden, "field 'btnVipHidden' and method 'onClick'");
    target.btnVipHidden = Utils.castView(view, R.id.btn_vip_hidden, "field 'btnVipHidden'", CheckBox.class);
    view7f0902e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location_hidden, "field 'btnLocationHidden' and method 'onClick'");
    target.btnLocationHidden = Utils.castView(view, R.id.btn_location_hidden, "field 'btnLocationHidden'", CheckBox.class);
    view7f0902f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invent_notice, "method 'onClick'");
    view7f09051b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onClick'");
    view7f0904a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    view7f0904cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
    view7f0904ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    view7f0904ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The logout row only opens the confirm dialog through onClick; nothing is stored in the
    // fragment for it.
    view = Utils.findRequiredView(source, R.id.logout, "method 'onClick'");
    view7f09029d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // Clearing target first makes any second unbind throw here, before a field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before listeners are removed, so the fragment must not read these views
    // after unbind.
    target.tvBobBindArrow = null;
    target.rlBobBind = null;
    target.tvBobBindTitle = null;
    target.btnVipHidden = null;
    target.btnLocationHidden = null;

    // Each listener captures the fragment, so removing it breaks the path from view to fragment.
    view7f0904f6.setOnClickListener(null);
    view7f0904f6 = null;
    view7f0902e7.setOnClickListener(null);
    view7f0902e7 = null;
    view7f0902f2.setOnClickListener(null);
    view7f0902f2 = null;
    view7f09051b.setOnClickListener(null);
    view7f09051b = null;
    view7f0904a7.setOnClickListener(null);
    view7f0904a7 = null;
    view7f0904cc.setOnClickListener(null);
    view7f0904cc = null;
    view7f0904ce.setOnClickListener(null);
    view7f0904ce = null;
    view7f0904ac.setOnClickListener(null);
    view7f0904ac = null;
    view7f09029d.setOnClickListener(null);
    view7f09029d = null;
  }
}
