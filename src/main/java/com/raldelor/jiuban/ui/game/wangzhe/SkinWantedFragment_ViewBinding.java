/*
 * Binds the fragment's title row, skin grid, title text and okay button from a given root view
 * into its fields, and routes okay taps to onOkayClick. unbind, allowed once, nulls those fields
 * and removes the listener.
 */
package com.raldelor.jiuban.ui.game.wangzhe;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.widget.SkinGrid;

public class SkinWantedFragment_ViewBinding implements Unbinder {
  private SkinWantedFragment target;

  private View btnOkayView;

  public SkinWantedFragment_ViewBinding(final SkinWantedFragment target, View source) {
    this.target = target;

    View view;
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.wantSkinGrid = Utils.findRequiredViewAsType(source, R.id.want_skin_grid, "field 'wantSkinGrid'", SkinGrid.class);
    target.tvWantSkinTitle = Utils.findRequiredViewAsType(source, R.id.tv_want_skin_title, "field 'tvWantSkinTitle'", TextView.class);
    // btn_okay is both stored in btnOkay and clicked, and the description names both uses, so a
    // missing view's error says why it was required.
    view = Utils.findRequiredView(source, R.id.btn_okay, "field 'btnOkay' and method 'onOkayClick'");
    target.btnOkay = Utils.castView(view, R.id.btn_okay, "field 'btnOkay'", Button.class);
    btnOkayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onOkayClick takes no argument, so the tapped view is not passed on.
        target.onOkayClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be nulled after this.target is cleared.
    SkinWantedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitle = null;
    target.wantSkinGrid = null;
    target.tvWantSkinTitle = null;
    target.btnOkay = null;

    btnOkayView.setOnClickListener(null);
    btnOkayView = null;
  }
}
