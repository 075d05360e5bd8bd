/*
 * Binds FamilyFragment's logo, QQ-group text, intro, member list and apply-for-join views. It puts
 * a long-click handler on the QQ-group text and a debounced click handler on the apply row. The
 * long-click result from target.onLongClick is passed back to the view, so the fragment decides
 * whether the press is consumed. unbind() clears all seven fields and both listeners, and a second
 * call throws IllegalStateException.
 */
package com.raldelor.jiuban.ui.family.family;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;
import com.fastwork.uibase.components.CircleImageView;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

public class FamilyFragment_ViewBinding implements Unbinder {
  private FamilyFragment target;

  private View view2131232421;

  private View view2131231885;

  public FamilyFragment_ViewBinding(final FamilyFragment target, View source) {
    this.target = target;

    View view;
    target.cvFamilyLogo = Utils.findRequiredViewAsType(source, R.id.cv_family_logo, "field 'cvFamilyLogo'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_qq_group, "field 'tvQqGroup' and method 'onLongClick'");
    target.tvQqGroup = Utils.castView(view, R.id.tv_qq_group, "field 'tvQqGroup'", TextView.class);
    view2131232421 = view;
    // This is a plain long-click listener with no debouncing, unlike the click listeners used by
    // the other bindings here.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // Returning true consumes the long press; returning false lets the view go on with its
        // normal handling of the touch.
        return target.onLongClick(p0);
      }
    });
    target.tvFamilyIntro = Utils.findRequiredViewAsType(source, R.id.tv_family_intro, "field 'tvFamilyIntro'", TextView.class);
    target.membersContent = Utils.findRequiredViewAsType(source, R.id.menbers_content, "field 'membersContent'", PullToLoadView.class);
    target.tvApplyForJoin = Utils.findRequiredViewAsType(source, R.id.tv_apply_for_join, "field 'tvApplyForJoin'", TextView.class);
    target.tvApplying = Utils.findRequiredViewAsType(source, R.id.tv_applying, "field 'tvApplying'", TextView.class);
    // The whole apply row is the click target; tvApplyForJoin and tvApplying are bound above
    // without listeners.
    view = Utils.findRequiredView(source, R.id.rl_apply_for_join, "field 'rlApplyForJoin' and method 'onClick'");
    target.rlApplyForJoin = Utils.castView(view, R.id.rl_apply_for_join, "field 'rlApplyForJoin'", RelativeLayout.class);
    view2131231885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvFamilyLogo = null;
    target.tvQqGroup = null;
    target.tvFamilyIntro = null;
    target.membersContent = null;
    target.tvApplyForJoin = null;
    target.tvApplying = null;
    target.rlApplyForJoin = null;

    // The long-click listener has to be cleared with setOnLongClickListener, the same call that
    // set it; clearing the click listener would leave it attached.
    view2131232421.setOnLongClickListener(null);
    view2131232421 = null;
    view2131231885.setOnClickListener(null);
    view2131231885 = null;
  }
}
