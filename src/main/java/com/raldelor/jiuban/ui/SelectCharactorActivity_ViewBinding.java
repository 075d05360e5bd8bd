/*
 * Binds three views of SelectCharactorActivity: the school and non-school panels and the enter
 * button. Each one is stored in an activity field and gets a debounced click listener that calls
 * onItemClick with the clicked view. The views are also kept here so that unbind can detach their
 * listeners. unbind nulls the activity's fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.raldelor.jiuban.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;

public class SelectCharactorActivity_ViewBinding implements Unbinder {
  private SelectCharactorActivity target;

  private View view2131231235;

  private View view2131231229;

  private View view2131230976;

  public SelectCharactorActivity_ViewBinding(SelectCharactorActivity target) {
    // Takes the window's decor view as the root, so the activity's layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public SelectCharactorActivity_ViewBinding(final SelectCharactorActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent, and castView then throws if the view is not a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.fl_school, "field 'flSchool' and method 'onItemClick'");
    target.flSchool = Utils.castView(view, R.id.fl_school, "field 'flSchool'", RelativeLayout.class);
    view2131231235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_not_school, "field 'flNotSchool' and method 'onItemClick'");
    target.flNotSchool = Utils.castView(view, R.id.fl_not_school, "field 'flNotSchool'", RelativeLayout.class);
    view2131231229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enter_gband, "field 'btnEnterGband' and method 'onItemClick'");
    target.btnEnterGband = Utils.castView(view, R.id.btn_enter_gband, "field 'btnEnterGband'", Button.class);
    view2131230976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectCharactorActivity target = this.target;
    // A null target marks bindings already cleared, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSchool = null;
    target.flNotSchool = null;
    target.btnEnterGband = null;

    view2131231235.setOnClickListener(null);
    view2131231235 = null;
    view2131231229.setOnClickListener(null);
    view2131231229 = null;
    view2131230976.setOnClickListener(null);
    view2131230976 = null;
  }
}
