/*
 * Taps on btn_okay or btn_okay_befo in the target activity both call its onButtonClick, and unbind
 * detaches both listeners, throwing if called again.
 */
package com.raldelor.jiuban.ui.game.guard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;

public class VivoSixBackstagePermissionsActivity_ViewBinding implements Unbinder {
  private VivoSixBackstagePermissionsActivity target;

  private View btnOkayView;

  private View btnOkayBefoView;

  public VivoSixBackstagePermissionsActivity_ViewBinding(
      VivoSixBackstagePermissionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VivoSixBackstagePermissionsActivity_ViewBinding(
      final VivoSixBackstagePermissionsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_okay, "method 'onButtonClick'");
    btnOkayView = view;
    // Clicks go through a debouncing listener, so rapid repeated taps do not each reach
    // onButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
    // The second lookup reuses the local view variable, so btnOkayView must be saved first or it
    // would be lost for unbind.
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
    // Clearing target first makes any further unbind throw before it touches the view fields,
    // which are null by then.
    target = null;

    btnOkayView.setOnClickListener(null);
    btnOkayView = null;
    btnOkayBefoView.setOnClickListener(null);
    btnOkayBefoView = null;
  }
}
