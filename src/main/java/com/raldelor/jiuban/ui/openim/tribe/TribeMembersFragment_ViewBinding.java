/*
 * Binds TribeMembersFragment's search bar, search input and two PullToLoadView lists, and routes
 * taps on the search entry and the cancel control to onClick. unbind reverses this and throws if
 * it is run twice.
 */
package com.raldelor.jiuban.ui.openim.tribe;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

public class TribeMembersFragment_ViewBinding implements Unbinder {
  private TribeMembersFragment target;

  private View view2131296423;

  private View view2131296291;

  public TribeMembersFragment_ViewBinding(final TribeMembersFragment target, View source) {
    this.target = target;

    View view;
    target.mSearchContactsLayout = Utils.findRequiredViewAsType(source, R.id.aliwx_search_contacts_layout, "field 'mSearchContactsLayout'", LinearLayout.class);
    target.pullToLoadView = Utils.findRequiredViewAsType(source, R.id.pullToLoadView, "field 'pullToLoadView'", PullToLoadView.class);
    target.mSearchKey = Utils.findRequiredViewAsType(source, R.id.aliwx_search_key, "field 'mSearchKey'", EditText.class);
    // The search results list and the main list are both PullToLoadView found under different IDs,
    // so the fragment holds two independent lists.
    target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.aliwx_search_contacts_listview, "field 'mSearchListView'", PullToLoadView.class);
    // These two click-only views are kept solely so unbind can detach their listeners, and onClick
    // must tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aliwx_cancel_search, "method 'onClick'");
    view2131296291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TribeMembersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchContactsLayout = null;
    target.pullToLoadView = null;
    target.mSearchKey = null;
    target.mSearchListView = null;

    // Detaching the listeners drops the anonymous classes that capture the fragment.
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296291.setOnClickListener(null);
    view2131296291 = null;
  }
}
