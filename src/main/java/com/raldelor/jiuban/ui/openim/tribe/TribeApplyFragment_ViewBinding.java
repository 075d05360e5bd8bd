/*
 * Binds the views of a tribe request layout into TribeApplyFragment fields and routes taps on the
 * refuse button, agree button and user row to its OnItemClick. The constructor runs against an
 * inflated layout, and each lookup is required, so it fails if an ID is absent. unbind undoes this
 * and leaves the binding without a target.
 */
package com.raldelor.jiuban.ui.openim.tribe;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;
import com.fastwork.uibase.components.CircleImageView;

import pl.droidsonroids.gif.GifTextView;

public class TribeApplyFragment_ViewBinding implements Unbinder {
  private TribeApplyFragment target;

  /**
   * Kept only so unbind can remove this view's listener; this one holds the refuse button, and the
   * next two hold the agree button and the user row.
   */
  private View view2131298075;

  private View view2131298078;

  private View view2131298067;

  public TribeApplyFragment_ViewBinding(final TribeApplyFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the ID is
    // missing or the view has another type, so a layout change shows up at bind time rather than
    // as a later null.
    target.tvBody = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'tvBody'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.tvFamily = Utils.findRequiredViewAsType(source, R.id.tv_family, "field 'tvFamily'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", GifTextView.class);
    target.tvGenderAge = Utils.findRequiredViewAsType(source, R.id.tv_gender_age, "field 'tvGenderAge'", TextView.class);
    target.ivNewUser = Utils.findRequiredViewAsType(source, R.id.iv_new_user, "field 'ivNewUser'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.llBottomBtn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'llBottomBtn'", LinearLayout.class);
    target.tvResults = Utils.findRequiredViewAsType(source, R.id.tv_results, "field 'tvResults'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_refuse, "method 'OnItemClick'");
    view2131298075 = view;
    // One OnItemClick serves all three views and must tell them apart by the view it receives; the
    // debouncing listener filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'OnItemClick'");
    view2131298078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_item, "method 'OnItemClick'");
    view2131298067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TribeApplyFragment target = this.target;
    // The target is cleared before anything else, so a second call fails here instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBody = null;
    target.tvTitle = null;
    target.tvSignature = null;
    target.tvFamily = null;
    target.tvLevel = null;
    target.tvGenderAge = null;
    target.ivNewUser = null;
    target.tvNickName = null;
    target.ivAvatar = null;
    target.llBottomBtn = null;
    target.tvResults = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so these views
    // no longer reference it.
    view2131298075.setOnClickListener(null);
    view2131298075 = null;
    view2131298078.setOnClickListener(null);
    view2131298078 = null;
    view2131298067.setOnClickListener(null);
    view2131298067 = null;
  }
}
