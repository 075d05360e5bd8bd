/*
 * Connects an AboutFragment to its inflated layout with ButterKnife. The constructor looks up a
 * version text view and an image view and stores them in the fragment. It then routes taps on
 * three rows to the fragment's single onClick, which must tell the rows apart by view id. The rows
 * are kept in fields so unbind can detach their listeners, and unbind may run only once per
 * binding.
 */
package com.raldelor.jiuban.ui.me.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View view7f09023c;

  private View view7f0904dc;

  private View view7f090492;

  /**
   * Each lookup is required: if an id is missing from source, construction throws and names the
   * field or method it was for.
   */
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    target.tv_curr_version = Utils.findRequiredViewAsType(source, R.id.tv_curr_version, "field 'tv_curr_version'", TextView.class);
    target.ivLatestVsertion = Utils.findRequiredViewAsType(source, R.id.iv_latest_version, "field 'ivLatestVsertion'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_agreement, "method 'onClick'");
    view7f090492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update, "method 'onClick'");
    view7f0904dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mark_score, "method 'onClick'");
    view7f09023c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw here, rather than touch
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_curr_version = null;
    target.ivLatestVsertion = null;

    view7f090492.setOnClickListener(null);
    view7f090492 = null;
    view7f0904dc.setOnClickListener(null);
    view7f0904dc = null;
    view7f09023c.setOnClickListener(null);
    view7f09023c = null;
  }
}
