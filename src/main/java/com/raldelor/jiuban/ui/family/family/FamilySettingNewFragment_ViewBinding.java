/*
 * Binds a newer family settings fragment: avatar and head-image containers, name, types and notice
 * rows with their titles, values, tips and arrows, and five tappable views. Those five are the
 * avatar, the three rows and logout, and all of them send debounced clicks to one OnClick handler.
 * Lookups run in order, so a missing or mistyped view throws midway with earlier bindings already
 * in place. unbind nulls every bound field, detaches each click listener and throws if called
 * again.
 */
package com.raldelor.jiuban.ui.family.family;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;
import com.fastwork.uibase.components.CircleImageView;

public class FamilySettingNewFragment_ViewBinding implements Unbinder {
  private FamilySettingNewFragment target;

  /**
   * Click views are held apart from the fragment's fields so unbind can still reach them after
   * those fields are nulled.
   */
  private View hiProfileHeadiconClickView;

  private View rlFamilyNameClickView;

  private View rlFamilyTypesClickView;

  private View rlFamilyNoticeClickView;

  private View logoutClickView;

  public FamilySettingNewFragment_ViewBinding(final FamilySettingNewFragment target,
      View source) {
    this.target = target;

    View view;
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    // Uses findRequiredView and then castView, not one typed lookup, because the untyped view is
    // also needed for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.hi_profile_headicon, "field 'hiProfileHeadicon' and method 'OnClick'");
    target.hiProfileHeadicon = Utils.castView(view, R.id.hi_profile_headicon, "field 'hiProfileHeadicon'", CircleImageView.class);
    hiProfileHeadiconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable here calls the same method with the tapped view, so adding a clickable
        // means the fragment's OnClick must also handle that view.
        target.OnClick(p0);
      }
    });
    // The containers and text views from here on are bound for display only and get no listener.
    target.avatarLayout = Utils.findRequiredViewAsType(source, R.id.avatar_layout, "field 'avatarLayout'", RelativeLayout.class);
    target.rlHeadImage = Utils.findRequiredViewAsType(source, R.id.rl_head_image, "field 'rlHeadImage'", RelativeLayout.class);
    target.tvFamilyNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_family_name_title, "field 'tvFamilyNameTitle'", TextView.class);
    target.tvFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'tvFamilyName'", TextView.class);
    target.tvFamilyNameArrow = Utils.findRequiredViewAsType(source, R.id.tv_family_name_arrow, "field 'tvFamilyNameArrow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_family_name, "field 'rlFamilyName' and method 'OnClick'");
    target.rlFamilyName = Utils.castView(view, R.id.rl_family_name, "field 'rlFamilyName'", RelativeLayout.class);
    rlFamilyNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvFamilyTypes = Utils.findRequiredViewAsType(source, R.id.tv_family_types, "field 'tvFamilyTypes'", TextView.class);
    // This row part is bound as a LinearLayout; if the layout uses another type for it, the typed
    // lookup throws.
    target.llFamilyTypes = Utils.findRequiredViewAsType(source, R.id.ll_family_types, "field 'llFamilyTypes'", LinearLayout.class);
    target.tvFamilyTypesTips = Utils.findRequiredViewAsType(source, R.id.tv_family_types_tips, "field 'tvFamilyTypesTips'", TextView.class);
    target.tvFamilyTypesArrow = Utils.findRequiredViewAsType(source, R.id.tv_family_types_arrow, "field 'tvFamilyTypesArrow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_family_types, "field 'rlFamilyTypes' and method 'OnClick'");
    target.rlFamilyTypes = Utils.castView(view, R.id.rl_family_types, "field 'rlFamilyTypes'", RelativeLayout.class);
    rlFamilyTypesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvFamilyNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_family_notice_title, "field 'tvFamilyNoticeTitle'", TextView.class);
    target.tvFamilyNotice = Utils.findRequiredViewAsType(source, R.id.tv_family_notice, "field 'tvFamilyNotice'", TextView.class);
    target.tvFamilyNoticeArrow = Utils.findRequiredViewAsType(source, R.id.tv_family_notice_arrow, "field 'tvFamilyNoticeArrow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_family_notice, "field 'rlFamilyNotice' and method 'OnClick'");
    target.rlFamilyNotice = Utils.castView(view, R.id.rl_family_notice, "field 'rlFamilyNotice'", RelativeLayout.class);
    rlFamilyNoticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Logout is bound last, so it is wired only if every earlier required view was found.
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'OnClick'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", TextView.class);
    logoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilySettingNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a repeated call fail at the check above
    // instead of clearing twice.
    this.target = null;

    target.imageAvatar = null;
    target.hiProfileHeadicon = null;
    target.avatarLayout = null;
    target.rlHeadImage = null;
    target.tvFamilyNameTitle = null;
    target.tvFamilyName = null;
    target.tvFamilyNameArrow = null;
    target.rlFamilyName = null;
    target.tvFamilyTypes = null;
    target.llFamilyTypes = null;
    target.tvFamilyTypesTips = null;
    target.tvFamilyTypesArrow = null;
    target.rlFamilyTypes = null;
    target.tvFamilyNoticeTitle = null;
    target.tvFamilyNotice = null;
    target.tvFamilyNoticeArrow = null;
    target.rlFamilyNotice = null;
    target.logout = null;

    // This fragment sets no long-press listener, so only click listeners need detaching.
    hiProfileHeadiconClickView.setOnClickListener(null);
    hiProfileHeadiconClickView = null;
    rlFamilyNameClickView.setOnClickListener(null);
    rlFamilyNameClickView = null;
    rlFamilyTypesClickView.setOnClickListener(null);
    rlFamilyTypesClickView = null;
    rlFamilyNoticeClickView.setOnClickListener(null);
    rlFamilyNoticeClickView = null;
    // After this step, no bound view holds a closure that captures the fragment.
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
  }
}
