/*
 * Binds btn_okay in the target activity to onButtonClick through a debounced listener, and on
 * unbind removes the listener and drops both references.
 */
package com.raldelor.jiuban.ui.game.guard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;

public class VivoSixHousekeeperActivity_ViewBinding implements Unbinder {
  private VivoSixHousekeeperActivity target;

  private View btnOkayView;

  public VivoSixHousekeeperActivity_ViewBinding(VivoSixHousekeeperActivity target) {
    // Views come from the window's decor view, so the content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VivoSixHousekeeperActivity_ViewBinding(final VivoSixHousekeeperActivity target,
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
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The anonymous listener captures the activity, so detaching it stops the view from holding
    // the activity after unbind.
    btnOkayView.setOnClickListener(null);
    btnOkayView = null;
  }
}
