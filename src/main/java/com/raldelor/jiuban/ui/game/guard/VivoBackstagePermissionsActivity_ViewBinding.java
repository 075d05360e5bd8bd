/*
 * Wires the two confirm buttons of the target activity so a tap on either one calls its
 * onButtonClick, and removes that wiring on unbind. The one-argument constructor looks the buttons
 * up in the window's decor view. unbind may run only once, since a second call throws.
 */
package com.raldelor.jiuban.ui.game.guard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;

public class VivoBackstagePermissionsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the bindings as already cleared.
   */
  private VivoBackstagePermissionsActivity target;

  private View btnOkayView;

  private View btnOkayBefoView;

  public VivoBackstagePermissionsActivity_ViewBinding(VivoBackstagePermissionsActivity target) {
    // Views are looked up from the decor view, so the layout must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public VivoBackstagePermissionsActivity_ViewBinding(final VivoBackstagePermissionsActivity target,
      View source) {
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
    // Both buttons share one handler that takes no view, so the activity cannot tell which one was
    // pressed.
    view = Utils.findRequiredView(source, R.id.btn_okay_befo, "method 'onButtonClick'");
    btnOkayBefoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnOkayView.setOnClickListener(null);
    btnOkayView = null;
    btnOkayBefoView.setOnClickListener(null);
    btnOkayBefoView = null;
  }
}
