/*
 * Binds the single btn_okay button of the target activity to its onButtonClick and removes that
 * listener on unbind, which may be called only once.
 */
package com.raldelor.jiuban.ui.game.guard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;

public class VivoHousekeeperActivity_ViewBinding implements Unbinder {
  private VivoHousekeeperActivity target;

  private View btnOkayView;

  public VivoHousekeeperActivity_ViewBinding(VivoHousekeeperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws if btn_okay is absent from source, with the onButtonClick binding named in the message.
   */
  public VivoHousekeeperActivity_ViewBinding(final VivoHousekeeperActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_okay, "method 'onButtonClick'");
    btnOkayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnOkayView.setOnClickListener(null);
    btnOkayView = null;
  }
}
