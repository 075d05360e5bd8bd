/*
 * Binds ReportDialog's views from its inflated layout: the title, four item TextViews and the
 * cancel and sure buttons go into the dialog's fields. The four items also get click listeners
 * that all forward to target.onItemClick with the clicked view. unbind clears every field and
 * listener and may run only once, because target is nulled on the first call.
 */
package com.raldelor.jiuban.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;

public class ReportDialog_ViewBinding implements Unbinder {
  private ReportDialog target;

  private View item1View;
  private View item2View;
  private View item3View;
  private View item4View;

  public ReportDialog_ViewBinding(final ReportDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // Each item is looked up once and serves both as a typed field and as a click target; castView
    // fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_item1, "field 'tvItem1' and method 'onItemClick'");
    target.tvItem1 = Utils.castView(view, R.id.tv_item1, "field 'tvItem1'", TextView.class);
    item1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four items share onItemClick, which must tell them apart by the view it receives.
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item2, "field 'tvItem2' and method 'onItemClick'");
    target.tvItem2 = Utils.castView(view, R.id.tv_item2, "field 'tvItem2'", TextView.class);
    item2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item3, "field 'tvItem3' and method 'onItemClick'");
    target.tvItem3 = Utils.castView(view, R.id.tv_item3, "field 'tvItem3'", TextView.class);
    item3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item4, "field 'tvItem4' and method 'onItemClick'");
    target.tvItem4 = Utils.castView(view, R.id.tv_item4, "field 'tvItem4'", TextView.class);
    item4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // The cancel and sure buttons are only stored as fields; no click handler is attached to them
    // here.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportDialog target = this.target;
    // A second call finds target already null and throws, so bindings are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvItem1 = null;
    target.tvItem2 = null;
    target.tvItem3 = null;
    target.tvItem4 = null;
    target.btnCancel = null;
    target.btnSure = null;

    // Listeners are removed before the references are dropped, so the item views no longer call
    // back into the released dialog.
    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
    item3View.setOnClickListener(null);
    item3View = null;
    item4View.setOnClickListener(null);
    item4View = null;
  }
}
