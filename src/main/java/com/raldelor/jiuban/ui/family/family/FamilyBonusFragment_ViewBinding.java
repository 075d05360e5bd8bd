/*
 * Binds FamilyBonusFragment's pull-to-load list and send button, and sends debounced clicks on the
 * button to OnSendRedPack(View). unbind() clears both fields and the button's listener, and a
 * second call throws IllegalStateException.
 */
package com.raldelor.jiuban.ui.family.family;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

public class FamilyBonusFragment_ViewBinding implements Unbinder {
  private FamilyBonusFragment target;

  private View view2131231003;

  public FamilyBonusFragment_ViewBinding(final FamilyBonusFragment target, View source) {
    this.target = target;

    View view;
    // pullToLoadView gets no listener here, so unlike the send button it is not kept in a field of
    // this class.
    target.pullToLoadView = Utils.findRequiredViewAsType(source, R.id.pullToLoadView, "field 'pullToLoadView'", PullToLoadView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'OnSendRedPack'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    view2131231003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSendRedPack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyBonusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToLoadView = null;
    target.btnSend = null;

    // Removing the listener drops the button's reference to the fragment through the anonymous
    // listener.
    view2131231003.setOnClickListener(null);
    view2131231003 = null;
  }
}
