/*
 * Wires a fragment's pull-to-load list and add-room button from an inflated layout into the
 * fragment's fields, and sends debounced button taps to the fragment's add handler. The
 * constructor binds everything at once, and unbind must then run exactly once to drop those
 * references and the listener.
 */
package com.raldelor.jiuban.ui.family.family;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

public class FamilyRoomAddFragment_ViewBinding implements Unbinder {
  private FamilyRoomAddFragment target;

  /**
   * Kept only so unbind can detach the click listener, whose closure holds the fragment.
   */
  private View btnRoomAddClickView;

  public FamilyRoomAddFragment_ViewBinding(final FamilyRoomAddFragment target, View source) {
    this.target = target;

    View view;
    target.pullToLoadView = Utils.findRequiredViewAsType(source, R.id.pullToLoadView, "field 'pullToLoadView'", PullToLoadView.class);
    view = Utils.findRequiredView(source, R.id.btn_room_add, "field 'btnRoomAdd' and method 'onAddBtnClick'");
    target.btnRoomAdd = Utils.castView(view, R.id.btn_room_add, "field 'btnRoomAdd'", Button.class);
    btnRoomAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    FamilyRoomAddFragment target = this.target;
    // A second unbind call fails here instead of passing silently, because the first call already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToLoadView = null;
    target.btnRoomAdd = null;

    btnRoomAddClickView.setOnClickListener(null);
    btnRoomAddClickView = null;
  }
}
