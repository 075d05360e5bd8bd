/*
 * Binds SearchActivity's search box and pull-to-load list by resource id. Clicks on the back icon
 * and on the search button both go to the activity's onItemClick through debounced listeners. The
 * two clicked views are kept so that unbind can detach their listeners and clear the activity's
 * fields. A second unbind throws IllegalStateException.
 */
package com.raldelor.jiuban.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view2131231423;

  private View view2131232468;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Takes the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this lookup throw instead of returning null.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.pullToLoadView = Utils.findRequiredViewAsType(source, R.id.pullToLoadView, "field 'pullToLoadView'", PullToLoadView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onItemClick'");
    view2131231423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_btn, "method 'onItemClick'");
    view2131232468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A null target marks bindings already cleared, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.pullToLoadView = null;

    view2131231423.setOnClickListener(null);
    view2131231423 = null;
    view2131232468.setOnClickListener(null);
    view2131232468 = null;
  }
}
