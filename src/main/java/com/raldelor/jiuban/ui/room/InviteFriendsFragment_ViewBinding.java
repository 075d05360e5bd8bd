/*
 * Binds InviteFriendsFragment's pull-to-load list and its invite button. Debounced button clicks
 * call onInviteBtnClick, and unbind clears both fields and the listener, throwing if called again.
 */
package com.raldelor.jiuban.ui.room;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

public class InviteFriendsFragment_ViewBinding implements Unbinder {
  private InviteFriendsFragment target;

  private View view2131231000;

  public InviteFriendsFragment_ViewBinding(final InviteFriendsFragment target, View source) {
    this.target = target;

    View view;
    target.pullToLoadView = Utils.findRequiredViewAsType(source, R.id.pullToLoadView, "field 'pullToLoadView'", PullToLoadView.class);
    // The button found under btn_room_add is stored in the fragment's btnInvent field.
    view = Utils.findRequiredView(source, R.id.btn_room_add, "field 'btnInvent' and method 'onInviteBtnClick'");
    target.btnInvent = Utils.castView(view, R.id.btn_room_add, "field 'btnInvent'", Button.class);
    view2131231000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers here, the clicked view is not passed on.
        target.onInviteBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    InviteFriendsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToLoadView = null;
    target.btnInvent = null;

    // Removing the listener stops the button from keeping the captured fragment reachable.
    view2131231000.setOnClickListener(null);
    view2131231000 = null;
  }
}
