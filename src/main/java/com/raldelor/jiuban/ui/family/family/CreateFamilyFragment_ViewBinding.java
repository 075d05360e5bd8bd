/*
 * Binds the views of the create-family layout to fields of CreateFamilyFragment and sends clicks
 * on the avatar image, the head icon and the create button to the fragment's one onClick(View).
 * The constructor looks up each view in source, casts it to the field's type and keeps the three
 * clickable views in its own fields so that unbind() can later remove their listeners. unbind()
 * may run only once: it clears the fragment's fields and the listeners, and a second call throws
 * IllegalStateException.
 */
package com.raldelor.jiuban.ui.family.family;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;
import com.fastwork.uibase.components.CircleImageView;

public class CreateFamilyFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind(); null afterwards marks the binding as cleared.
   */
  private CreateFamilyFragment target;

  private View view2131231362;

  private View view2131231326;

  private View view2131232250;

  public CreateFamilyFragment_ViewBinding(final CreateFamilyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the message then names the
    // field and the handler that needed it.
    view = Utils.findRequiredView(source, R.id.image_avatar, "field 'imageAvatar' and method 'onClick'");
    target.imageAvatar = Utils.castView(view, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    view2131231362 = view;
    // A debouncing listener ignores clicks that follow too closely, so one tap does not reach
    // onClick twice. All three clickable views share onClick, so the handler must tell them apart
    // by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_profile_headicon, "field 'hiProfileHeadicon' and method 'onClick'");
    target.hiProfileHeadicon = Utils.castView(view, R.id.hi_profile_headicon, "field 'hiProfileHeadicon'", CircleImageView.class);
    view2131231326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etFamilyName = Utils.findRequiredViewAsType(source, R.id.et_family_name, "field 'etFamilyName'", EditText.class);
    target.etFamilyNotice = Utils.findRequiredViewAsType(source, R.id.et_family_notice, "field 'etFamilyNotice'", EditText.class);
    target.etFamilyQq = Utils.findRequiredViewAsType(source, R.id.et_family_qq, "field 'etFamilyQq'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_create_family, "field 'btnCreateFamily' and method 'onClick'");
    target.btnCreateFamily = Utils.castView(view, R.id.tv_create_family, "field 'btnCreateFamily'", Button.class);
    view2131232250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before nulling the field, so the fragment can still be reached
    // below while any later call fails the null check.
    CreateFamilyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAvatar = null;
    target.hiProfileHeadicon = null;
    target.etFamilyName = null;
    target.etFamilyNotice = null;
    target.etFamilyQq = null;
    target.btnCreateFamily = null;

    // Removing the listeners drops each anonymous listener's reference to the fragment, so a view
    // that outlives the binding does not keep the fragment reachable.
    view2131231362.setOnClickListener(null);
    view2131231362 = null;
    view2131231326.setOnClickListener(null);
    view2131231326 = null;
    view2131232250.setOnClickListener(null);
    view2131232250 = null;
  }
}
