/*
 * Binds a FamilyMemberListFragment's search label, clickable search row and pull-to-load list from
 * its layout, routes debounced taps on the row to onSearchClick, and undoes all of it exactly once
 * in unbind.
 */
package com.raldelor.jiuban.ui.family.family;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

public class FamilyMemberListFragment_ViewBinding implements Unbinder {
  private FamilyMemberListFragment target;

  /**
   * Retained only so unbind can remove the search row's listener, which holds the fragment.
   */
  private View searchView;

  public FamilyMemberListFragment_ViewBinding(final FamilyMemberListFragment target, View source) {
    this.target = target;

    View view;
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onSearchClick'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    searchView = view;
    // The tapped view is not passed on, because onSearchClick takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    target.pullToLoadView = Utils.findRequiredViewAsType(source, R.id.pullToLoadView, "field 'pullToLoadView'", PullToLoadView.class);
  }

  /**
   * Throws on a second call because the target is cleared first. Otherwise it nulls the fragment's
   * three view fields and detaches the search listener.
   */
  @Override
  public void unbind() {
    FamilyMemberListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.llSearch = null;
    target.pullToLoadView = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
