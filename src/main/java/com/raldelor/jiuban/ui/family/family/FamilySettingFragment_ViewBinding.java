/*
 * Binds a family settings fragment: an avatar image, name, QQ, notice and manager labels with
 * their arrows, and five tappable views that all send debounced clicks to one OnClick handler. The
 * QQ row also forwards long presses. Each required view is looked up in order, so a missing or
 * wrongly typed view throws at that point and leaves earlier fields and listeners in place. unbind
 * clears every field and listener it set, and it may run only once because it nulls target first.
 */
package com.raldelor.jiuban.ui.family.family;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;
import com.fastwork.uibase.components.CircleImageView;

public class FamilySettingFragment_ViewBinding implements Unbinder {
  private FamilySettingFragment target;

  /**
   * Each click-view field keeps a view whose listeners must be detached in unbind, because those
   * listener closures hold the fragment.
   */
  private View hiProfileHeadiconClickView;

  private View logoutClickView;

  private View rlFamilyNameClickView;

  private View rlFamilyQqClickView;

  private View rlFamilyNoticeClickView;

  public FamilySettingFragment_ViewBinding(final FamilySettingFragment target,
      View source) {
    this.target = target;

    View view;
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    // The description names both the field and the handler, so a missing-view error points to
    // both.
    view = Utils.findRequiredView(source, R.id.hi_profile_headicon, "field 'hiProfileHeadicon' and method 'OnClick'");
    target.hiProfileHeadicon = Utils.castView(view, R.id.hi_profile_headicon, "field 'hiProfileHeadicon'", CircleImageView.class);
    hiProfileHeadiconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share this handler, which receives the tapped view and must
        // branch on it.
        target.OnClick(p0);
      }
    });
    // Display-only views get no listener, so unbind only nulls their fields.
    target.tvFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'tvFamilyName'", TextView.class);
    target.tvFamilyNameArrow = Utils.findRequiredViewAsType(source, R.id.tv_family_name_arrow, "field 'tvFamilyNameArrow'", TextView.class);
    target.tvFamilyQq = Utils.findRequiredViewAsType(source, R.id.tv_family_qq, "field 'tvFamilyQq'", TextView.class);
    target.tvFamilyQqArrow = Utils.findRequiredViewAsType(source, R.id.tv_family_qq_arrow, "field 'tvFamilyQqArrow'", TextView.class);
    target.tvFamilyNotice = Utils.findRequiredViewAsType(source, R.id.tv_family_notice, "field 'tvFamilyNotice'", TextView.class);
    target.tvFamilyNoticeArrow = Utils.findRequiredViewAsType(source, R.id.tv_family_notice_arrow, "field 'tvFamilyNoticeArrow'", TextView.class);
    target.tvFamilyManager = Utils.findRequiredViewAsType(source, R.id.tv_family_manager, "field 'tvFamilyManager'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'OnClick'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", TextView.class);
    logoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_family_name, "field 'rlFamilyName' and method 'OnClick'");
    target.rlFamilyName = Utils.castView(view, R.id.rl_family_name, "field 'rlFamilyName'", RelativeLayout.class);
    rlFamilyNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_family_qq, "field 'rlFamilyQq', method 'OnClick', and method 'onLongClick'");
    target.rlFamilyQq = Utils.castView(view, R.id.rl_family_qq, "field 'rlFamilyQq'", RelativeLayout.class);
    rlFamilyQqClickView = view;
    // The QQ row gets a debounced click listener and, below, a long-press listener that is not
    // debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The fragment's boolean is passed straight through; returning true consumes the press so
        // Android does not also fire the click on release, while false lets the tap still arrive.
        return target.onLongClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_family_notice, "field 'rlFamilyNotice' and method 'OnClick'");
    target.rlFamilyNotice = Utils.castView(view, R.id.rl_family_notice, "field 'rlFamilyNotice'", RelativeLayout.class);
    rlFamilyNoticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilySettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAvatar = null;
    target.hiProfileHeadicon = null;
    target.tvFamilyName = null;
    target.tvFamilyNameArrow = null;
    target.tvFamilyQq = null;
    target.tvFamilyQqArrow = null;
    target.tvFamilyNotice = null;
    target.tvFamilyNoticeArrow = null;
    target.tvFamilyManager = null;
    target.logout = null;
    target.rlFamilyName = null;
    target.rlFamilyQq = null;
    target.rlFamilyNotice = null;

    // Listeners are removed through the kept view references, which stay valid even though the
    // fragment fields above were just nulled.
    hiProfileHeadiconClickView.setOnClickListener(null);
    hiProfileHeadiconClickView = null;
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
    rlFamilyNameClickView.setOnClickListener(null);
    rlFamilyNameClickView = null;
    rlFamilyQqClickView.setOnClickListener(null);
    // The long-press listener is cleared too; clearing only the click listener would leave the
    // fragment reachable through it.
    rlFamilyQqClickView.setOnLongClickListener(null);
    rlFamilyQqClickView = null;
    rlFamilyNoticeClickView.setOnClickListener(null);
    rlFamilyNoticeClickView = null;
  }
}
