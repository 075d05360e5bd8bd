/*
 * Binds the tribe creation layout into TribeCreateFragment. Two image views, two text inputs and a
 * type section go into fields, and four views send clicks to OnItemClick. unbind clears the
 * fields, detaches the listeners and throws if it is called a second time.
 */
package com.raldelor.jiuban.ui.openim.tribe;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;
import com.fastwork.uibase.components.CircleImageView;

public class TribeCreateFragment_ViewBinding implements Unbinder {
  private TribeCreateFragment target;

  /**
   * Holds the avatar image view for unbind; the next three fields hold the head icon, the create
   * button and the type row.
   */
  private View view2131297246;

  private View view2131297252;

  private View view2131298064;

  private View view2131297464;

  public TribeCreateFragment_ViewBinding(final TribeCreateFragment target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click target, the view is found once and castView then
    // checks its type, so the same object backs the field and the listener.
    view = Utils.findRequiredView(source, R.id.image_avatar, "field 'imageAvatar' and method 'OnItemClick'");
    target.imageAvatar = Utils.castView(view, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    view2131297246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_profile_headicon, "field 'hiProfileHeadicon' and method 'OnItemClick'");
    target.hiProfileHeadicon = Utils.castView(view, R.id.hi_profile_headicon, "field 'hiProfileHeadicon'", CircleImageView.class);
    view2131297252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
    target.etTribeName = Utils.findRequiredViewAsType(source, R.id.et_tribe_name, "field 'etTribeName'", EditText.class);
    target.etTribeNotice = Utils.findRequiredViewAsType(source, R.id.et_tribe_notice, "field 'etTribeNotice'", EditText.class);
    target.llFamilyTribeTypes = Utils.findRequiredViewAsType(source, R.id.ll_family_tribe_types, "field 'llFamilyTribeTypes'", LinearLayout.class);
    target.tvFamilyTribeTypesTips = Utils.findRequiredViewAsType(source, R.id.tv_family_tribe_types_tips, "field 'tvFamilyTribeTypesTips'", TextView.class);
    // The create button and the type row are click-only, so the fragment gets no field for them
    // and they are reachable afterwards only through these holders.
    view = Utils.findRequiredView(source, R.id.tv_create_tribe, "method 'OnItemClick'");
    view2131298064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_family_tribe_types, "method 'OnItemClick'");
    view2131297464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TribeCreateFragment target = this.target;
    // A null target means unbind already ran, so repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAvatar = null;
    target.hiProfileHeadicon = null;
    target.etTribeName = null;
    target.etTribeNotice = null;
    target.llFamilyTribeTypes = null;
    target.tvFamilyTribeTypesTips = null;

    // Each stored view loses its listener, so the fragment captured by the anonymous class is no
    // longer referenced from the view.
    view2131297246.setOnClickListener(null);
    view2131297246 = null;
    view2131297252.setOnClickListener(null);
    view2131297252 = null;
    view2131298064.setOnClickListener(null);
    view2131298064 = null;
    view2131297464.setOnClickListener(null);
    view2131297464 = null;
  }
}
