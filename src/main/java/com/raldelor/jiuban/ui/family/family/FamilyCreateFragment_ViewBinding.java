/*
 * Binds sixteen views of the family-creation layout to FamilyCreateFragment's fields. Four of them
 * get a debounced click listener: the avatar image, the head icon, the family-types row and the
 * create button. All four lead to the same OnItemClick(View), which must use the clicked view's id
 * to decide what to do. The other twelve views are only looked up and cast. Views that get a
 * listener are also kept in this class's View fields, because unbind() needs them to remove those
 * listeners. unbind() works once: it nulls every field on the fragment and every listener, and a
 * later call throws IllegalStateException.
 */
package com.raldelor.jiuban.ui.family.family;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;
import com.fastwork.uibase.components.CircleImageView;

public class FamilyCreateFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() relies on this to detect a repeated call.
   */
  private FamilyCreateFragment target;

  /**
   * Each of these four fields holds a view that was given a click listener; views bound without a
   * listener are not kept here.
   */
  private View view2131231362;

  private View view2131231326;

  private View view2131231915;

  private View view2131232250;

  public FamilyCreateFragment_ViewBinding(final FamilyCreateFragment target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the handler because this one view serves both, and it
    // is reported if the id is missing from source.
    view = Utils.findRequiredView(source, R.id.image_avatar, "field 'imageAvatar' and method 'OnItemClick'");
    target.imageAvatar = Utils.castView(view, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    view2131231362 = view;
    // Every click listener in this class calls the same OnItemClick, so a new clickable view needs
    // its own id case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_profile_headicon, "field 'hiProfileHeadicon' and method 'OnItemClick'");
    target.hiProfileHeadicon = Utils.castView(view, R.id.hi_profile_headicon, "field 'hiProfileHeadicon'", CircleImageView.class);
    view2131231326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
    // findRequiredViewAsType looks up and casts in one call, and it fails when the view is missing
    // or not of the given class, so layout and field types must agree.
    target.avatarLayout = Utils.findRequiredViewAsType(source, R.id.avatar_layout, "field 'avatarLayout'", RelativeLayout.class);
    target.rlHeadImage = Utils.findRequiredViewAsType(source, R.id.rl_head_image, "field 'rlHeadImage'", RelativeLayout.class);
    target.tvFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'tvFamilyName'", TextView.class);
    target.etFamilyName = Utils.findRequiredViewAsType(source, R.id.et_family_name, "field 'etFamilyName'", EditText.class);
    target.rlFamilyName = Utils.findRequiredViewAsType(source, R.id.rl_family_name, "field 'rlFamilyName'", RelativeLayout.class);
    target.tvFamilyTypes = Utils.findRequiredViewAsType(source, R.id.tv_family_types, "field 'tvFamilyTypes'", TextView.class);
    target.llFamilyTypes = Utils.findRequiredViewAsType(source, R.id.ll_family_types, "field 'llFamilyTypes'", LinearLayout.class);
    target.tvFamilyTypesTips = Utils.findRequiredViewAsType(source, R.id.tv_family_types_tips, "field 'tvFamilyTypesTips'", TextView.class);
    // The whole family-types row is the click target; the type text, list and tips views bound
    // just above get no listener of their own.
    view = Utils.findRequiredView(source, R.id.rl_family_types, "field 'rlFamilyTypes' and method 'OnItemClick'");
    target.rlFamilyTypes = Utils.castView(view, R.id.rl_family_types, "field 'rlFamilyTypes'", RelativeLayout.class);
    view2131231915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
    target.tvFamilyNotice = Utils.findRequiredViewAsType(source, R.id.tv_family_notice, "field 'tvFamilyNotice'", TextView.class);
    target.etFamilyNotice = Utils.findRequiredViewAsType(source, R.id.et_family_notice, "field 'etFamilyNotice'", EditText.class);
    target.rlFamilyNotice = Utils.findRequiredViewAsType(source, R.id.rl_family_notice, "field 'rlFamilyNotice'", RelativeLayout.class);
    // The id reads as a text view but the cast is to Button, so the layout must declare a Button,
    // or a subclass of it, under this id or castView fails.
    view = Utils.findRequiredView(source, R.id.tv_create_family, "field 'tvCreateFamily' and method 'OnItemClick'");
    target.tvCreateFamily = Utils.castView(view, R.id.tv_create_family, "field 'tvCreateFamily'", Button.class);
    view2131232250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading and clearing target first makes unbind() usable once; a second call finds null and
    // throws.
    FamilyCreateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment holds no views of the old layout, so fragment code that
    // touches these fields after unbind() meets null.
    target.imageAvatar = null;
    target.hiProfileHeadicon = null;
    target.avatarLayout = null;
    target.rlHeadImage = null;
    target.tvFamilyName = null;
    target.etFamilyName = null;
    target.rlFamilyName = null;
    target.tvFamilyTypes = null;
    target.llFamilyTypes = null;
    target.tvFamilyTypesTips = null;
    target.rlFamilyTypes = null;
    target.tvFamilyNotice = null;
    target.etFamilyNotice = null;
    target.rlFamilyNotice = null;
    target.tvCreateFamily = null;
    target.tvTips = null;

    // Only the four stored views had listeners set, so these are the only ones that need theirs
    // removed.
    view2131231362.setOnClickListener(null);
    view2131231362 = null;
    view2131231326.setOnClickListener(null);
    view2131231326 = null;
    view2131231915.setOnClickListener(null);
    view2131231915 = null;
    view2131232250.setOnClickListener(null);
    view2131232250 = null;
  }
}
