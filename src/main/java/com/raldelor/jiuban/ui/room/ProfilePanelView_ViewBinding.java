/*
 * Binds a ProfilePanelView's avatar, texts, heart controls, menu grid and background containers.
 * It also routes debounced clicks from the heart container and the bottom cancel view to
 * onItemClick. unbind nulls the nine fields, detaches both listeners and throws
 * IllegalStateException if called a second time.
 */
package com.raldelor.jiuban.ui.room;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.widget.CircleAvatarImageView;

public class ProfilePanelView_ViewBinding implements Unbinder {
  private ProfilePanelView target;

  private View view2131231577;

  private View view2131232229;

  /**
   * This constructor uses the panel itself as the search root, since ProfilePanelView is the view
   * that holds these children.
   */
  public ProfilePanelView_ViewBinding(ProfilePanelView target) {
    this(target, target);
  }

  /**
   * Each required lookup throws IllegalStateException when the id is absent or the view has
   * another type. Binding therefore fails immediately on a mismatched layout.
   */
  public ProfilePanelView_ViewBinding(final ProfilePanelView target, View source) {
    this.target = target;

    View view;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.profile_avatar, "field 'avatar'", CircleAvatarImageView.class);
    target.tvProfileTitle = Utils.findRequiredViewAsType(source, R.id.tv_profile_title, "field 'tvProfileTitle'", TextView.class);
    target.tvCharmContent = Utils.findRequiredViewAsType(source, R.id.tv_charm_content, "field 'tvCharmContent'", TextView.class);
    target.ivHeart = Utils.findRequiredViewAsType(source, R.id.iv_heart, "field 'ivHeart'", ImageView.class);
    target.tvSelectHeart = Utils.findRequiredViewAsType(source, R.id.tv_select_heart, "field 'tvSelectHeart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_heart, "field 'llHeart' and method 'onItemClick'");
    target.llHeart = Utils.castView(view, R.id.ll_heart, "field 'llHeart'", LinearLayout.class);
    view2131231577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call onItemClick with themselves as the argument, so that method
        // must branch on the view it is given.
        target.onItemClick(p0);
      }
    });
    target.rvMenuGrid = Utils.findRequiredViewAsType(source, R.id.menu_grid, "field 'rvMenuGrid'", RecyclerView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.llProFile = Utils.findRequiredViewAsType(source, R.id.ll_profile, "field 'llProFile'", LinearLayout.class);
    // The cancel view gets only a listener and no field on the panel. That makes view2131232229
    // the sole reference unbind has to it.
    view = Utils.findRequiredView(source, R.id.tv_bottom_canel, "method 'onItemClick'");
    view2131232229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfilePanelView target = this.target;
    // A null target means unbind already ran, and repeating it is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.tvProfileTitle = null;
    target.tvCharmContent = null;
    target.ivHeart = null;
    target.tvSelectHeart = null;
    target.llHeart = null;
    target.rvMenuGrid = null;
    target.rlBg = null;
    target.llProFile = null;

    view2131231577.setOnClickListener(null);
    view2131231577 = null;
    view2131232229.setOnClickListener(null);
    view2131232229 = null;
  }
}
