/*
 * Connects TribeInfoFragment to its tribe details layout. Twenty-three views are assigned to
 * fields, and eight views send clicks to onClick, which must branch on the view it receives. Views
 * that are both fields and click targets are found once and type-checked with castView. The eight
 * click targets are also kept in private fields so unbind can remove their listeners. unbind nulls
 * the target first, clears every field and listener, and throws if it is called again.
 */
package com.raldelor.jiuban.ui.openim.tribe;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;
import com.fastwork.uibase.components.CircleImageView;

public class TribeInfoFragment_ViewBinding implements Unbinder {
  private TribeInfoFragment target;

  /**
   * Listener holder for the introduction edit view; the seven fields after it hold the quit view,
   * name row, apply button, type row, members row, nickname row and logo row, in that order.
   */
  private View view2131297224;

  private View view2131297445;

  private View view2131297399;

  private View view2131296404;

  private View view2131296414;

  private View view2131297037;

  private View view2131297440;

  private View view2131297403;

  public TribeInfoFragment_ViewBinding(final TribeInfoFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description names both the field and the method, so the exception for a missing
    // view points at both bindings.
    view = Utils.findRequiredView(source, R.id.tribe_introduction_edit, "field 'tvIntroductionEdit' and method 'onClick'");
    target.tvIntroductionEdit = Utils.castView(view, R.id.tribe_introduction_edit, "field 'tvIntroductionEdit'", TextView.class);
    view2131297224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are bound with findRequiredViewAsType, which finds and type-checks in one
    // call and keeps no holder, because there is no listener to remove.
    target.mMemberCount = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'mMemberCount'", TextView.class);
    target.mMyTribeNick = Utils.findRequiredViewAsType(source, R.id.my_tribe_nick, "field 'mMyTribeNick'", TextView.class);
    target.mTvTribeNotice = Utils.findRequiredViewAsType(source, R.id.tv_tribe_introduction_content, "field 'mTvTribeNotice'", TextView.class);
    target.mTvTribeNameClick = Utils.findRequiredViewAsType(source, R.id.tv_tribe_name_click, "field 'mTvTribeNameClick'", TextView.class);
    target.mTvTribeName = Utils.findRequiredViewAsType(source, R.id.tv_tribe_name, "field 'mTvTribeName'", TextView.class);
    target.mTribeMembers = Utils.findRequiredViewAsType(source, R.id.manage_tribe_members, "field 'mTribeMembers'", TextView.class);
    view = Utils.findRequiredView(source, R.id.quite_tribe, "field 'mTribeQuite' and method 'onClick'");
    target.mTribeQuite = Utils.castView(view, R.id.quite_tribe, "field 'mTribeQuite'", TextView.class);
    view2131297445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_tribe_name_layout, "field 'tribeNameLayout' and method 'onClick'");
    target.tribeNameLayout = Utils.castView(view, R.id.edit_tribe_name_layout, "field 'tribeNameLayout'", RelativeLayout.class);
    view2131297399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tribeInviteLayout = Utils.findRequiredViewAsType(source, R.id.my_tribe_invite_layout, "field 'tribeInviteLayout'", RelativeLayout.class);
    target.introductionEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_introduction_empty, "field 'introductionEmptyLayout'", LinearLayout.class);
    target.tribeNameBody = Utils.findRequiredViewAsType(source, R.id.tv_tribe_name_body, "field 'tribeNameBody'", TextView.class);
    // The two switches are bound as plain CheckBox fields, and this class attaches no listener to
    // them.
    target.cbStickySwitch = Utils.findRequiredViewAsType(source, R.id.config_sticky_switch, "field 'cbStickySwitch'", CheckBox.class);
    target.cbNotDisturbSwitch = Utils.findRequiredViewAsType(source, R.id.config_not_disturb_switch, "field 'cbNotDisturbSwitch'", CheckBox.class);
    target.tribeLogo = Utils.findRequiredViewAsType(source, R.id.cv_tribe_logo, "field 'tribeLogo'", CircleImageView.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'dataLayout'", LinearLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'bottomBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onClick'");
    target.btnApply = Utils.castView(view, R.id.btn_apply, "field 'btnApply'", Button.class);
    view2131296404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tribeManager = Utils.findRequiredViewAsType(source, R.id.ll_tribe_manager, "field 'tribeManager'", LinearLayout.class);
    target.tribeManagerTitle = Utils.findRequiredViewAsType(source, R.id.tv_tribe_manager_title, "field 'tribeManagerTitle'", TextView.class);
    // The manager list is bound as the project's own TribeManagerList type, so the view at this ID
    // must be an instance of that class or the cast check throws.
    target.managerList = Utils.findRequiredViewAsType(source, R.id.manager_list, "field 'managerList'", TribeManagerList.class);
    view = Utils.findRequiredView(source, R.id.edit_tribe_type_layout, "field 'tribeTypeLayout' and method 'onClick'");
    target.tribeTypeLayout = Utils.castView(view, R.id.edit_tribe_type_layout, "field 'tribeTypeLayout'", RelativeLayout.class);
    view2131296414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tribeTypeBody = Utils.findRequiredViewAsType(source, R.id.tv_tribe_type_body, "field 'tribeTypeBody'", TextView.class);
    // The remaining three rows are click-only: they trigger onClick, but the fragment gets no
    // field for them.
    view = Utils.findRequiredView(source, R.id.manage_tribe_members_layout, "method 'onClick'");
    view2131297037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_tribe_nickname_layout, "method 'onClick'");
    view2131297440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tribe_logo, "method 'onClick'");
    view2131297403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TribeInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound, after which the fragment no longer
    // references any view from this layout.
    target.tvIntroductionEdit = null;
    target.mMemberCount = null;
    target.mMyTribeNick = null;
    target.mTvTribeNotice = null;
    target.mTvTribeNameClick = null;
    target.mTvTribeName = null;
    target.mTribeMembers = null;
    target.mTribeQuite = null;
    target.tribeNameLayout = null;
    target.tribeInviteLayout = null;
    target.introductionEmptyLayout = null;
    target.tribeNameBody = null;
    target.cbStickySwitch = null;
    target.cbNotDisturbSwitch = null;
    target.tribeLogo = null;
    target.dataLayout = null;
    target.bottomBar = null;
    target.btnApply = null;
    target.tribeManager = null;
    target.tribeManagerTitle = null;
    target.managerList = null;
    target.tribeTypeLayout = null;
    target.tribeTypeBody = null;

    // Each listener is removed before its holder is nulled, because the holder is the only
    // reference left for detaching it.
    view2131297224.setOnClickListener(null);
    view2131297224 = null;
    view2131297445.setOnClickListener(null);
    view2131297445 = null;
    view2131297399.setOnClickListener(null);
    view2131297399 = null;
    view2131296404.setOnClickListener(null);
    view2131296404 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
    view2131297037.setOnClickListener(null);
    view2131297037 = null;
    view2131297440.setOnClickListener(null);
    view2131297440 = null;
    view2131297403.setOnClickListener(null);
    view2131297403 = null;
  }
}
