/*
 * Connects a ProfileFragment to the views of its layout. The constructor looks up each required
 * view under source, casts it to the field's type and stores it on the fragment. Six containers
 * (VIP, level, room, follow, send gift, report) also get debounced click listeners that all
 * forward to the fragment's OnButtomBtnClick. Those six views are also kept in fields here so that
 * unbind can detach their listeners. unbind clears every injected field and every listener, and a
 * second call throws IllegalStateException.
 */
package com.raldelor.jiuban.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.widget.PhotoWall;
import com.raldelor.jiuban.widget.ProfileGift;
import com.raldelor.jiuban.widget.ProfileModelList;

import pl.droidsonroids.gif.GifTextView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. It stays set until unbind runs, and unbind treats null
   * as meaning the bindings were already cleared.
   */
  private ProfileFragment target;

  /**
   * This field and the five below hold the views that got click listeners. The fragment's own
   * fields are nulled first during unbind, so these are the only references left for removing the
   * listeners.
   */
  private View view2131231643;

  private View view2131231584;

  private View view2131231618;

  private View view2131231571;

  private View view2131231623;

  private View view2131231617;

  /**
   * Utils.findRequiredView throws IllegalStateException when an id is missing under source, and
   * the cast helpers throw when the view has another type. A layout lacking any of these ids
   * therefore fails here, at bind time, rather than later with a null field.
   */
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    // This local is reused for each clicked view, because the same View must be both cast into the
    // fragment's field and given the listener.
    View view;
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.photoWall = Utils.findRequiredViewAsType(source, R.id.avatar_photoWall, "field 'photoWall'", PhotoWall.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_gender_age, "field 'tvAge'", TextView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tvConstellation'", TextView.class);
    target.tvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'tvLevelName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", GifTextView.class);
    target.tvLevelArrow = Utils.findRequiredViewAsType(source, R.id.tv_level_arrow, "field 'tvLevelArrow'", TextView.class);
    // The description names both the field and the method, so a lookup failure message identifies
    // both users of this view.
    view = Utils.findRequiredView(source, R.id.ll_vip, "field 'llVip' and method 'OnButtomBtnClick'");
    target.llVip = Utils.castView(view, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    view2131231643 = view;
    // Repeated clicks arriving in quick succession are dropped by DebouncingOnClickListener, so
    // OnButtomBtnClick is not run twice for one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because all six containers share this single handler. The
        // fragment has to tell them apart by the view it receives.
        target.OnButtomBtnClick(p0);
      }
    });
    target.ivVipIcon = Utils.findRequiredViewAsType(source, R.id.iv_vip_icon, "field 'ivVipIcon'", ImageView.class);
    target.tvViplArrow = Utils.findRequiredViewAsType(source, R.id.tv_vip_arrow, "field 'tvViplArrow'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fansnum, "field 'tvFans'", TextView.class);
    target.tvNickTitle = Utils.findRequiredViewAsType(source, R.id.tv_nick_title, "field 'tvNickTitle'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tv_room = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tv_room'", TextView.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_hometown = Utils.findRequiredViewAsType(source, R.id.tv_hometown, "field 'tv_hometown'", TextView.class);
    target.tv_hobbies = Utils.findRequiredViewAsType(source, R.id.tv_hobbies, "field 'tv_hobbies'", TextView.class);
    // The field tvLastOnlineTime is filled from the tv_dynamic_info view, whose id differs from
    // the field name.
    target.tvLastOnlineTime = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_info, "field 'tvLastOnlineTime'", TextView.class);
    target.rv_receive_gift = Utils.findRequiredViewAsType(source, R.id.rv_receive_gift, "field 'rv_receive_gift'", ProfileGift.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    target.tv_forbidden_tips = Utils.findRequiredViewAsType(source, R.id.tv_forbidden_tips, "field 'tv_forbidden_tips'", TextView.class);
    target.ll_nick = Utils.findRequiredViewAsType(source, R.id.ll_nick, "field 'll_nick'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_level, "field 'll_level' and method 'OnButtomBtnClick'");
    target.ll_level = Utils.castView(view, R.id.ll_level, "field 'll_level'", LinearLayout.class);
    view2131231584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnButtomBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_room, "field 'll_room' and method 'OnButtomBtnClick'");
    target.ll_room = Utils.castView(view, R.id.ll_room, "field 'll_room'", LinearLayout.class);
    view2131231618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnButtomBtnClick(p0);
      }
    });
    // These three containers are only stored on the fragment. No click listener is attached to
    // them.
    target.ll_fansnum = Utils.findRequiredViewAsType(source, R.id.ll_fansnum, "field 'll_fansnum'", LinearLayout.class);
    target.ll_relation = Utils.findRequiredViewAsType(source, R.id.ll_relation, "field 'll_relation'", LinearLayout.class);
    target.ll_bottom_bar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'll_bottom_bar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'll_follow' and method 'OnButtomBtnClick'");
    target.ll_follow = Utils.castView(view, R.id.ll_follow, "field 'll_follow'", LinearLayout.class);
    view2131231571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnButtomBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_gift, "field 'll_send_gift' and method 'OnButtomBtnClick'");
    target.ll_send_gift = Utils.castView(view, R.id.ll_send_gift, "field 'll_send_gift'", LinearLayout.class);
    view2131231623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnButtomBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_report_msg, "field 'll_report_msg' and method 'OnButtomBtnClick'");
    target.ll_report_msg = Utils.castView(view, R.id.ll_report_msg, "field 'll_report_msg'", LinearLayout.class);
    view2131231617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnButtomBtnClick(p0);
      }
    });
    target.rvModelList = Utils.findRequiredViewAsType(source, R.id.rv_model_list, "field 'rvModelList'", ProfileModelList.class);
    target.llModelPanel = Utils.findRequiredViewAsType(source, R.id.ll_model_panel, "field 'llModelPanel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before anything else. A repeated
    // unbind then hits the null check and throws instead of clearing twice.
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's references to the view tree. Fragment code that touches
    // any of these fields after unbind gets a NullPointerException.
    target.llContainer = null;
    target.photoWall = null;
    target.tvAge = null;
    target.tvConstellation = null;
    target.tvLevelName = null;
    target.tvLevel = null;
    target.tvLevelArrow = null;
    target.llVip = null;
    target.ivVipIcon = null;
    target.tvViplArrow = null;
    target.tvSignature = null;
    target.tvFans = null;
    target.tvNickTitle = null;
    target.tvNick = null;
    target.tv_room = null;
    target.tvRelation = null;
    target.tv_city = null;
    target.tv_hometown = null;
    target.tv_hobbies = null;
    target.tvLastOnlineTime = null;
    target.rv_receive_gift = null;
    target.iv_empty = null;
    target.tv_forbidden_tips = null;
    target.ll_nick = null;
    target.ll_level = null;
    target.ll_room = null;
    target.ll_fansnum = null;
    target.ll_relation = null;
    target.ll_bottom_bar = null;
    target.ll_follow = null;
    target.ll_send_gift = null;
    target.ll_report_msg = null;
    target.rvModelList = null;
    target.llModelPanel = null;

    // Each anonymous listener captured the final target. Removing the listeners keeps these views
    // from holding the fragment reachable after unbind.
    view2131231643.setOnClickListener(null);
    view2131231643 = null;
    view2131231584.setOnClickListener(null);
    view2131231584 = null;
    view2131231618.setOnClickListener(null);
    view2131231618 = null;
    view2131231571.setOnClickListener(null);
    view2131231571 = null;
    view2131231623.setOnClickListener(null);
    view2131231623 = null;
    view2131231617.setOnClickListener(null);
    view2131231617 = null;
  }
}
