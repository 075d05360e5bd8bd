/*
 * Wires a FamilyMainFragment to its inflated layout with ButterKnife. The constructor looks up
 * each required view by id and stores it in the fragment's fields. It also routes twelve clickable
 * views to the fragment's single OnClick(View) handler through debounced listeners. Those twelve
 * views are also kept in this object's own fields so that unbind can later detach their listeners.
 * unbind reverses the constructor: it nulls every fragment field it set and every retained view,
 * and it may run only once per binding.
 */
package com.raldelor.jiuban.ui.family.family;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.widget.ExpandableTextView;
import com.raldelor.jiuban.widget.family.FamilyManagerList;
import com.raldelor.jiuban.widget.family.FamilyRoomList;
import com.raldelor.jiuban.widget.family.FamilySignList;
import com.raldelor.jiuban.widget.family.FamilyTaskList;
import com.raldelor.jiuban.widget.family.FamilyTribeList;
import com.fastwork.uibase.components.CircleImageView;

/**
 * Non-null from construction until unbind, and it doubles as the "still bound" flag that unbind
 * checks before doing anything.
 */
public class FamilyMainFragment_ViewBinding implements Unbinder {
  private FamilyMainFragment target;

  /**
   * Each View field below holds one clickable view between binding and unbind. It exists only so
   * unbind can clear that view's listener, since the listener keeps a reference to the fragment.
   */
  private View rankPanelView;

  private View familyMemberView;

  private View familyRankView;

  private View noticeAddView;

  private View roomAddView;

  private View bonusLineView;

  private View bonusSendView;

  private View applyView;

  private View tribeCreateView;

  private View tribeMoreView;

  private View bonusDetailView;

  private View taskDetailView;

  /**
   * Every lookup is required. If the source tree lacks an id, findRequiredView throws, and the
   * string argument names the field or method in the message. If the view is of another class,
   * castView or findRequiredViewAsType throws instead. So the layout and the fragment's field
   * types must change together, and a throw leaves the fragment with only the fields assigned
   * before the failing lookup.
   */
  public FamilyMainFragment_ViewBinding(final FamilyMainFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, always in the same order: fetched once, cast into the
    // fragment field, saved in the matching retained field, then given a listener.
    View view;
    target.cvFamilyLogo = Utils.findRequiredViewAsType(source, R.id.cv_family_logo, "field 'cvFamilyLogo'", CircleImageView.class);
    target.ivAuth = Utils.findRequiredViewAsType(source, R.id.iv_auth, "field 'ivAuth'", ImageView.class);
    target.tvFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'tvFamilyName'", TextView.class);
    target.tvFamilyId = Utils.findRequiredViewAsType(source, R.id.tv_family_id, "field 'tvFamilyId'", TextView.class);
    target.tvFamilyOw = Utils.findRequiredViewAsType(source, R.id.tv_family_ow, "field 'tvFamilyOw'", TextView.class);
    target.ivRankIcon = Utils.findRequiredViewAsType(source, R.id.iv_rank_icon, "field 'ivRankIcon'", ImageView.class);
    target.tvRankText = Utils.findRequiredViewAsType(source, R.id.tv_rank_text, "field 'tvRankText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_rank_panel, "field 'llRankPanel' and method 'OnClick'");
    target.llRankPanel = Utils.castView(view, R.id.ll_rank_panel, "field 'llRankPanel'", LinearLayout.class);
    rankPanelView = view;
    // Every click listener here passes the clicked view to the same OnClick, so the fragment must
    // tell the twelve sources apart by view id, and a new clickable view added here needs its own
    // handling there. The debouncing listener suppresses a tap that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.llFamilyType = Utils.findRequiredViewAsType(source, R.id.ll_family_type, "field 'llFamilyType'", LinearLayout.class);
    target.llToolLine = Utils.findRequiredViewAsType(source, R.id.ll_tool_line, "field 'llToolLine'", LinearLayout.class);
    target.tvFamilyMember = Utils.findRequiredViewAsType(source, R.id.tv_family_member, "field 'tvFamilyMember'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_family_member, "field 'flFamilyMember' and method 'OnClick'");
    target.flFamilyMember = Utils.castView(view, R.id.fl_family_member, "field 'flFamilyMember'", FrameLayout.class);
    familyMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvFamilyRank = Utils.findRequiredViewAsType(source, R.id.tv_family_rank, "field 'tvFamilyRank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_family_rank, "field 'flFamilyRank' and method 'OnClick'");
    target.flFamilyRank = Utils.castView(view, R.id.fl_family_rank, "field 'flFamilyRank'", FrameLayout.class);
    familyRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvFamilyNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_family_notice_title, "field 'tvFamilyNoticeTitle'", TextView.class);
    // Bound as ExpandableTextView, so the notice content view in the layout must be that widget or
    // a subclass, whereas tvFamilyOwAnoticeContent below is a plain TextView.
    target.tvFamilyNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_family_notice_content, "field 'tvFamilyNoticeContent'", ExpandableTextView.class);
    // The field is named tvFamilyAddNotice while the id is tv_family_notice_add. The message
    // strings use the field name, so a failed lookup here reports 'tvFamilyAddNotice'.
    view = Utils.findRequiredView(source, R.id.tv_family_notice_add, "field 'tvFamilyAddNotice' and method 'OnClick'");
    target.tvFamilyAddNotice = Utils.castView(view, R.id.tv_family_notice_add, "field 'tvFamilyAddNotice'", TextView.class);
    noticeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.llFamilyNotice = Utils.findRequiredViewAsType(source, R.id.ll_family_notice, "field 'llFamilyNotice'", LinearLayout.class);
    target.tvFamilyManagerTitle = Utils.findRequiredViewAsType(source, R.id.tv_family_manager_title, "field 'tvFamilyManagerTitle'", TextView.class);
    // managerList, taskList, tribeList, roomList and signList are custom widgets from the family
    // widget package, and each id must resolve to exactly that class or a subclass or the cast
    // throws.
    target.managerList = Utils.findRequiredViewAsType(source, R.id.manager_list, "field 'managerList'", FamilyManagerList.class);
    target.llFamilyManager = Utils.findRequiredViewAsType(source, R.id.ll_family_manager, "field 'llFamilyManager'", LinearLayout.class);
    target.tvFamilyQuestTitle = Utils.findRequiredViewAsType(source, R.id.tv_family_quest_title, "field 'tvFamilyQuestTitle'", TextView.class);
    target.taskList = Utils.findRequiredViewAsType(source, R.id.task_list, "field 'taskList'", FamilyTaskList.class);
    target.tribeList = Utils.findRequiredViewAsType(source, R.id.tribe_list, "field 'tribeList'", FamilyTribeList.class);
    target.llFamilyQuest = Utils.findRequiredViewAsType(source, R.id.ll_family_quest, "field 'llFamilyQuest'", LinearLayout.class);
    target.tvFamilyRoomTitle = Utils.findRequiredViewAsType(source, R.id.tv_family_room_title, "field 'tvFamilyRoomTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_family_room_add, "field 'tvFamilyRoomAdd' and method 'OnClick'");
    target.tvFamilyRoomAdd = Utils.castView(view, R.id.tv_family_room_add, "field 'tvFamilyRoomAdd'", TextView.class);
    roomAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.roomList = Utils.findRequiredViewAsType(source, R.id.room_list, "field 'roomList'", FamilyRoomList.class);
    target.llFamilyRoom = Utils.findRequiredViewAsType(source, R.id.ll_family_room, "field 'llFamilyRoom'", LinearLayout.class);
    target.llFamilyGroup = Utils.findRequiredViewAsType(source, R.id.ll_family_group, "field 'llFamilyGroup'", LinearLayout.class);
    target.tvFamilyBonusTitle = Utils.findRequiredViewAsType(source, R.id.tv_family_bonus_title, "field 'tvFamilyBonusTitle'", TextView.class);
    target.ivBonusGold = Utils.findRequiredViewAsType(source, R.id.iv_bonus_gold, "field 'ivBonusGold'", ImageView.class);
    target.ivBonusCash = Utils.findRequiredViewAsType(source, R.id.iv_bonus_cash, "field 'ivBonusCash'", ImageView.class);
    target.ivBonusDiamond = Utils.findRequiredViewAsType(source, R.id.iv_bonus_diamond, "field 'ivBonusDiamond'", ImageView.class);
    target.tvRightArrow = Utils.findRequiredViewAsType(source, R.id.tv_right_arrow, "field 'tvRightArrow'", TextView.class);
    target.tvBonusBadge = Utils.findRequiredViewAsType(source, R.id.tv_bonus_badge, "field 'tvBonusBadge'", TextView.class);
    // The whole bonus row is clickable, and so are the send text and the bonus detail icon bound
    // further down. Each is a separate click source into OnClick.
    view = Utils.findRequiredView(source, R.id.rl_family_bonus_line, "field 'rlFamilyBonusLine' and method 'OnClick'");
    target.rlFamilyBonusLine = Utils.castView(view, R.id.rl_family_bonus_line, "field 'rlFamilyBonusLine'", RelativeLayout.class);
    bonusLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_family_bonus_send, "field 'tvFamilyBonusSend' and method 'OnClick'");
    target.tvFamilyBonusSend = Utils.castView(view, R.id.tv_family_bonus_send, "field 'tvFamilyBonusSend'", TextView.class);
    bonusSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.llFamilyBonus = Utils.findRequiredViewAsType(source, R.id.ll_family_bonus, "field 'llFamilyBonus'", LinearLayout.class);
    target.tvFamilySignTitle = Utils.findRequiredViewAsType(source, R.id.tv_family_sign_title, "field 'tvFamilySignTitle'", TextView.class);
    target.signList = Utils.findRequiredViewAsType(source, R.id.sign_list, "field 'signList'", FamilySignList.class);
    target.llFamilySign = Utils.findRequiredViewAsType(source, R.id.ll_family_sign, "field 'llFamilySign'", LinearLayout.class);
    target.tvFamilyOwAnoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_family_ow_anotice_title, "field 'tvFamilyOwAnoticeTitle'", TextView.class);
    target.tvFamilyOwAnoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_family_ow_anotice_content, "field 'tvFamilyOwAnoticeContent'", TextView.class);
    target.llFamilyOwNotice = Utils.findRequiredViewAsType(source, R.id.ll_family_ow_notice, "field 'llFamilyOwNotice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'OnClick'");
    target.btnApply = Utils.castView(view, R.id.btn_apply, "field 'btnApply'", Button.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'llBottomBar'", LinearLayout.class);
    target.tvNoticeEmpty = Utils.findRequiredViewAsType(source, R.id.tv_notice_empty, "field 'tvNoticeEmpty'", TextView.class);
    target.llNoticeEmpty = Utils.findRequiredViewAsType(source, R.id.ll_notice_empty, "field 'llNoticeEmpty'", LinearLayout.class);
    target.tvSignEmpty = Utils.findRequiredViewAsType(source, R.id.tv_sign_empty, "field 'tvSignEmpty'", TextView.class);
    target.llSignEmpty = Utils.findRequiredViewAsType(source, R.id.ll_sign_empty, "field 'llSignEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_family_tribe_create, "field 'tvTribeCreate' and method 'OnClick'");
    target.tvTribeCreate = Utils.castView(view, R.id.tv_family_tribe_create, "field 'tvTribeCreate'", TextView.class);
    tribeCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tribe_more, "field 'tvTribeMore' and method 'OnClick'");
    target.tvTribeMore = Utils.castView(view, R.id.tv_tribe_more, "field 'tvTribeMore'", TextView.class);
    tribeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This id binds only a method, so the fragment gets no field for it. bonusDetailView is the
    // only reference kept, and unbind needs it to detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_bonus_detail, "method 'OnClick'");
    bonusDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Same pattern as the bonus detail icon: a method-only binding, held solely in taskDetailView.
    view = Utils.findRequiredView(source, R.id.iv_task_detail, "method 'OnClick'");
    taskDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Reads target into a local and clears this.target before any other work. A second call
   * therefore finds null and throws IllegalStateException instead of nulling fields again, while
   * the local keeps the fragment reachable for the rest of the method.
   */
  @Override
  public void unbind() {
    FamilyMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field set in the constructor is set back to null, including those that also
    // received listeners. After this the fragment holds no view of the old layout, and fragment
    // code that runs later must expect null.
    target.cvFamilyLogo = null;
    target.ivAuth = null;
    target.tvFamilyName = null;
    target.tvFamilyId = null;
    target.tvFamilyOw = null;
    target.ivRankIcon = null;
    target.tvRankText = null;
    target.llRankPanel = null;
    target.llFamilyType = null;
    target.llToolLine = null;
    target.tvFamilyMember = null;
    target.flFamilyMember = null;
    target.tvFamilyRank = null;
    target.flFamilyRank = null;
    target.tvFamilyNoticeTitle = null;
    target.tvFamilyNoticeContent = null;
    target.tvFamilyAddNotice = null;
    target.llFamilyNotice = null;
    target.tvFamilyManagerTitle = null;
    target.managerList = null;
    target.llFamilyManager = null;
    target.tvFamilyQuestTitle = null;
    target.taskList = null;
    target.tribeList = null;
    target.llFamilyQuest = null;
    target.tvFamilyRoomTitle = null;
    target.tvFamilyRoomAdd = null;
    target.roomList = null;
    target.llFamilyRoom = null;
    target.llFamilyGroup = null;
    target.tvFamilyBonusTitle = null;
    target.ivBonusGold = null;
    target.ivBonusCash = null;
    target.ivBonusDiamond = null;
    target.tvRightArrow = null;
    target.tvBonusBadge = null;
    target.rlFamilyBonusLine = null;
    target.tvFamilyBonusSend = null;
    target.llFamilyBonus = null;
    target.tvFamilySignTitle = null;
    target.signList = null;
    target.llFamilySign = null;
    target.tvFamilyOwAnoticeTitle = null;
    target.tvFamilyOwAnoticeContent = null;
    target.llFamilyOwNotice = null;
    target.btnApply = null;
    target.llBottomBar = null;
    target.tvNoticeEmpty = null;
    target.llNoticeEmpty = null;
    target.tvSignEmpty = null;
    target.llSignEmpty = null;
    target.tvTribeCreate = null;
    target.tvTribeMore = null;

    // Listeners are cleared on the retained views because each listener captured the fragment, and
    // removing them lets the fragment be released even if the views outlive this binding. All
    // twelve retained fields are non-null here, since a constructor that did not set them all
    // would have thrown.
    rankPanelView.setOnClickListener(null);
    rankPanelView = null;
    familyMemberView.setOnClickListener(null);
    familyMemberView = null;
    familyRankView.setOnClickListener(null);
    familyRankView = null;
    noticeAddView.setOnClickListener(null);
    noticeAddView = null;
    roomAddView.setOnClickListener(null);
    roomAddView = null;
    bonusLineView.setOnClickListener(null);
    bonusLineView = null;
    bonusSendView.setOnClickListener(null);
    bonusSendView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    tribeCreateView.setOnClickListener(null);
    tribeCreateView = null;
    tribeMoreView.setOnClickListener(null);
    tribeMoreView = null;
    bonusDetailView.setOnClickListener(null);
    bonusDetailView = null;
    taskDetailView.setOnClickListener(null);
    taskDetailView = null;
  }
}
