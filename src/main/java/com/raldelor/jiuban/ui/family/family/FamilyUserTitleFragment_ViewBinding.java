/*
 * Connects FamilyUserTitleFragment's fields to views in the given layout, forwards clicks on the
 * title-edit view to its OnClick method, and undoes all of this on unbind.
 */
package com.raldelor.jiuban.ui.family.family;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;

public class FamilyUserTitleFragment_ViewBinding implements Unbinder {
  private FamilyUserTitleFragment target;

  private View view7f0902f3;

  public FamilyUserTitleFragment_ViewBinding(final FamilyUserTitleFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title_edit, "field 'tvTitleEdit' and method 'OnClick'");
    target.tvTitleEdit = Utils.castView(view, R.id.tv_title_edit, "field 'tvTitleEdit'", TextView.class);
    view7f0902f3 = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.defGroup = Utils.findRequiredViewAsType(source, R.id.def_recyc, "field 'defGroup'", RecyclerView.class);
    target.cusGroup = Utils.findRequiredViewAsType(source, R.id.cus_recyc, "field 'cusGroup'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FamilyUserTitleFragment target = this.target;
    // A second unbind throws, because target is cleared before the fields; removing the listener
    // stops the view from referring to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleEdit = null;
    target.defGroup = null;
    target.cusGroup = null;

    view7f0902f3.setOnClickListener(null);
    view7f0902f3 = null;
  }
}
