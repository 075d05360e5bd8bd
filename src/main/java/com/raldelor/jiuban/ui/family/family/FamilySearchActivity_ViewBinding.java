/*
 * Binds a search screen's text field and pull-to-load list to the activity, and sends taps on the
 * back icon and on the search button to one shared handler. Either constructor does all lookups at
 * once; unbind reverses them and may run only once.
 */
package com.raldelor.jiuban.ui.family.family;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

public class FamilySearchActivity_ViewBinding implements Unbinder {
  private FamilySearchActivity target;

  private View ivBackClickView;

  private View tvSearchBtnClickView;

  public FamilySearchActivity_ViewBinding(FamilySearchActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public FamilySearchActivity_ViewBinding(final FamilySearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.pullToLoadView = Utils.findRequiredViewAsType(source, R.id.pullToLoadView, "field 'pullToLoadView'", PullToLoadView.class);
    // No field receives this view; only the click view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onItemClick'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same handler with the tapped view, so the activity must tell them
        // apart by the view it receives, for example by its id.
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_btn, "method 'onItemClick'");
    tvSearchBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilySearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.pullToLoadView = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // captured target.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvSearchBtnClickView.setOnClickListener(null);
    tvSearchBtnClickView = null;
  }
}
