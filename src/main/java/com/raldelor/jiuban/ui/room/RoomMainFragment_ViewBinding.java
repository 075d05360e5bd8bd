/*
 * Connects a RoomMainFragment to the views inside a given root view, then takes those links apart
 * again. The constructor looks up each view by resource id and stores it in a field of the
 * fragment. Some of those views also get a listener that sends clicks to the fragment's
 * onItemClick or check changes to its onItemChecked. Views with listeners are also kept in this
 * object's own fields, so that unbind can later remove the listeners and clear every reference.
 * unbind works only once per instance; a second call throws.
 */
package com.raldelor.jiuban.ui.room;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.ui.room.emotion.EmotionPanelView;
import com.raldelor.jiuban.ui.room.music.RoomBottomOrderPanelView;
import com.raldelor.jiuban.widget.SeatGridView;
import com.raldelor.jiuban.widget.VipEnterAnimView;
import com.raldelor.jiuban.widget.giftAnim.Gift520AnimView;
import com.raldelor.jiuban.widget.giftAnim.GiftBannerAnimView;
import com.raldelor.jiuban.widget.giftAnim.GiftNoticeAnimView;
import com.raldelor.jiuban.widget.message.MessageList;
import com.fastwork.uibase.components.CircleImageView;

/**
 * Implements ButterKnife's Unbinder, so its owner holds this object as the handle for undoing the
 * bindings made in the constructor.
 */
public class RoomMainFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released, and unbind checks for it.
   */
  private RoomMainFragment target;

  /**
   * Each of the ten view fields below holds one view that got a listener in the constructor, so
   * unbind can detach that exact listener. They hold only views; the fragment's own fields are
   * cleared separately.
   */
  private View viewRoomTag;

  private View viewRoomMember;

  private View viewShare;

  private View viewEmotion;

  private View viewGift;

  private View viewChat;

  private View viewSend;

  private View viewPrivateMessage;

  private View viewCancelPrivate;

  private View viewMsgNotice;

  /**
   * Looks up every view at once, so a layout without any required id fails here rather than later
   * in the fragment. Listeners are added as soon as their view is found, and each one forwards to
   * the fragment's handler. The handler receives the view or button itself, so it must tell its
   * sources apart.
   */
  public RoomMainFragment_ViewBinding(final RoomMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.owSeat = Utils.findRequiredViewAsType(source, R.id.chatroom_ow_avatar_layout, "field 'owSeat'", RelativeLayout.class);
    target.ts_topic = Utils.findRequiredViewAsType(source, R.id.txt_room_topic, "field 'ts_topic'", TextView.class);
    // Views that need both a field and a listener are found once with findRequiredView and then
    // cast with castView. That way the field, the listener and the kept reference all point to the
    // same view object.
    view = Utils.findRequiredView(source, R.id.tv_room_tag, "field 'tvRoomTag' and method 'onItemClick'");
    target.tvRoomTag = Utils.castView(view, R.id.tv_room_tag, "field 'tvRoomTag'", TextView.class);
    viewRoomTag = view;
    // The DebouncingOnClickListener drops rapid repeat clicks before they reach doClick, so the
    // fragment sees at most one click from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_Input, "field 'et_input'", EditText.class);
    target.seatGridView = Utils.findRequiredViewAsType(source, R.id.mic_users, "field 'seatGridView'", SeatGridView.class);
    target.tsRoomNotice = Utils.findRequiredViewAsType(source, R.id.ts_room_notice, "field 'tsRoomNotice'", TextSwitcher.class);
    target.message_list = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'message_list'", MessageList.class);
    // Same find, cast, keep and listen steps as the room tag view, all sending clicks to the same
    // onItemClick handler.
    view = Utils.findRequiredView(source, R.id.btn_room_member, "field 'btnRoomMember' and method 'onItemClick'");
    target.btnRoomMember = Utils.castView(view, R.id.btn_room_member, "field 'btnRoomMember'", Button.class);
    viewRoomMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    // The next nine lookups only assign fields, so these views get no listener here and have no
    // entry among this object's kept views.
    target.vipEnterView = Utils.findRequiredViewAsType(source, R.id.vip_enter_view, "field 'vipEnterView'", VipEnterAnimView.class);
    target.giftNotiveView = Utils.findRequiredViewAsType(source, R.id.gift_notice_view, "field 'giftNotiveView'", GiftNoticeAnimView.class);
    target.gift188AnimView = Utils.findRequiredViewAsType(source, R.id.gift_188_anim_view, "field 'gift188AnimView'", GiftBannerAnimView.class);
    target.gift520AnimView = Utils.findRequiredViewAsType(source, R.id.gift_520_anim_view, "field 'gift520AnimView'", Gift520AnimView.class);
    target.wv_open_tree = Utils.findRequiredViewAsType(source, R.id.wv_open_tree, "field 'wv_open_tree'", WebView.class);
    target.emotionPanelView = Utils.findRequiredViewAsType(source, R.id.emotion_panel_view, "field 'emotionPanelView'", EmotionPanelView.class);
    target.sharePanelView = Utils.findRequiredViewAsType(source, R.id.share_panel_view, "field 'sharePanelView'", SharePanelView.class);
    target.bottomMoreMenu = Utils.findRequiredViewAsType(source, R.id.add_panel_view, "field 'bottomMoreMenu'", RoomBottomOrderPanelView.class);
    target.blindDateResultPopoverView = Utils.findRequiredViewAsType(source, R.id.blinddate_result, "field 'blindDateResultPopoverView'", BlindDateResultPopoverView.class);
    // Check boxes use a plain OnCheckedChangeListener with no debouncing. It fires on every change
    // of checked state, including changes made in code with setChecked, and passes the new state
    // as isChecked.
    view = Utils.findRequiredView(source, R.id.cb_share, "field 'cbShare' and method 'onItemChecked'");
    target.cbShare = Utils.castView(view, R.id.cb_share, "field 'cbShare'", CheckBox.class);
    viewShare = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onItemChecked(button, isChecked);
      }
    });
    // Same pattern as the share box. Both boxes route to onItemChecked, so the handler must branch
    // on which button changed.
    view = Utils.findRequiredView(source, R.id.cb_emotion, "field 'cbEmotion' and method 'onItemChecked'");
    target.cbEmotion = Utils.castView(view, R.id.cb_emotion, "field 'cbEmotion'", CheckBox.class);
    viewEmotion = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onItemChecked(button, isChecked);
      }
    });
    // A click on the gift image goes to the same onItemClick used by the room tag and member
    // views.
    view = Utils.findRequiredView(source, R.id.iv_gift, "field 'ivGift' and method 'onItemClick'");
    target.ivGift = Utils.castView(view, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    viewGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    // The id and the field are both looked up here; castView demands an ImageView, so the layout
    // must declare an ImageView for this id.
    view = Utils.findRequiredView(source, R.id.cb_chat, "field 'ivChat' and method 'onItemClick'");
    target.ivChat = Utils.castView(view, R.id.cb_chat, "field 'ivChat'", ImageView.class);
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    // The send button is debounced like the other click targets, so a fast second tap is dropped
    // before onItemClick.
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'btnSend' and method 'onItemClick'");
    target.btnSend = Utils.castView(view, R.id.bt_send, "field 'btnSend'", Button.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    target.rlBottomLayout = Utils.findRequiredViewAsType(source, R.id.chatroom_bottom_layout, "field 'rlBottomLayout'", RelativeLayout.class);
    // The third check box bound to onItemChecked, next to the share and emotion boxes.
    view = Utils.findRequiredView(source, R.id.cb_private_message, "field 'cbPrivateMessage' and method 'onItemChecked'");
    target.cbPrivateMessage = Utils.castView(view, R.id.cb_private_message, "field 'cbPrivateMessage'", CheckBox.class);
    viewPrivateMessage = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onItemChecked(button, isChecked);
      }
    });
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
    target.rlPrivateBar = Utils.findRequiredViewAsType(source, R.id.rl_private_bar, "field 'rlPrivateBar'", LinearLayout.class);
    target.ivPrivateBadge = Utils.findRequiredViewAsType(source, R.id.iv_private_badge, "field 'ivPrivateBadge'", ImageView.class);
    target.rlSideIcons = Utils.findRequiredViewAsType(source, R.id.rl_side_icons, "field 'rlSideIcons'", RelativeLayout.class);
    target.ivMsgAvatar = Utils.findRequiredViewAsType(source, R.id.iv_msg_avatar, "field 'ivMsgAvatar'", CircleImageView.class);
    target.ivMsgNone = Utils.findRequiredViewAsType(source, R.id.iv_msg_none, "field 'ivMsgNone'", ImageView.class);
    target.tvBadgeMsgNotice = Utils.findRequiredViewAsType(source, R.id.tv_badge_msg_notice, "field 'tvBadgeMsgNotice'", TextView.class);
    target.blinddate_timelin = Utils.findRequiredViewAsType(source, R.id.blinddate_timelin, "field 'blinddate_timelin'", LinearLayout.class);
    target.iv_open_tree = Utils.findRequiredViewAsType(source, R.id.iv_open_tree, "field 'iv_open_tree'", ImageView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_open_time = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tv_open_time'", TextView.class);
    // These three are taken as plain View, so no cast or type check is done and any view type
    // under these ids will do.
    target.lin_start = Utils.findRequiredView(source, R.id.lin_start, "field 'lin_start'");
    target.lin_open = Utils.findRequiredView(source, R.id.lin_open, "field 'lin_open'");
    target.lin_open_right = Utils.findRequiredView(source, R.id.lin_open_right, "field 'lin_open_right'");
    // This view gets only a listener. No fragment field receives it, so the one reference to it is
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_cancel_private, "method 'onItemClick'");
    viewCancelPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    // Listener only, like the cancel view above; it too sends clicks to onItemClick.
    view = Utils.findRequiredView(source, R.id.rl_msg_notice, "method 'onItemClick'");
    viewMsgNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  /**
   * Undoes the constructor in two steps. First it clears every fragment field, then it detaches
   * each listener and drops the kept view.
   */
  @Override
  public void unbind() {
    RoomMainFragment target = this.target;
    // A second unbind, or any call after target is cleared, ends here with an exception and does
    // nothing else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so a call that re-enters during cleanup hits the guard above
    // instead of running twice.
    this.target = null;

    // Clearing the fragment's fields stops it from keeping views of a released layout reachable.
    target.owSeat = null;
    target.ts_topic = null;
    target.tvRoomTag = null;
    target.et_input = null;
    target.seatGridView = null;
    target.tsRoomNotice = null;
    target.message_list = null;
    target.btnRoomMember = null;
    target.vipEnterView = null;
    target.giftNotiveView = null;
    target.gift188AnimView = null;
    target.gift520AnimView = null;
    target.wv_open_tree = null;
    target.emotionPanelView = null;
    target.sharePanelView = null;
    target.bottomMoreMenu = null;
    target.blindDateResultPopoverView = null;
    target.cbShare = null;
    target.cbEmotion = null;
    target.ivGift = null;
    target.ivChat = null;
    target.btnSend = null;
    target.rlBottomLayout = null;
    target.cbPrivateMessage = null;
    target.tvUserInfo = null;
    target.rlPrivateBar = null;
    target.ivPrivateBadge = null;
    target.rlSideIcons = null;
    target.ivMsgAvatar = null;
    target.ivMsgNone = null;
    target.tvBadgeMsgNotice = null;
    target.blinddate_timelin = null;
    target.iv_open_tree = null;
    target.tv_start_time = null;
    target.tv_open_time = null;
    target.lin_start = null;
    target.lin_open = null;
    target.lin_open_right = null;

    // Setting each listener to null removes the anonymous listener that holds the fragment, so the
    // view no longer keeps the fragment alive.
    viewRoomTag.setOnClickListener(null);
    viewRoomTag = null;
    viewRoomMember.setOnClickListener(null);
    viewRoomMember = null;
    ((CompoundButton) viewShare).setOnCheckedChangeListener(null);
    viewShare = null;
    ((CompoundButton) viewEmotion).setOnCheckedChangeListener(null);
    viewEmotion = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    ((CompoundButton) viewPrivateMessage).setOnCheckedChangeListener(null);
    viewPrivateMessage = null;
    // The two listener-only views are detached last. Because they have no fragment field, clearing
    // these references here releases them from this object.
    viewCancelPrivate.setOnClickListener(null);
    viewCancelPrivate = null;
    viewMsgNotice.setOnClickListener(null);
    viewMsgNotice = null;
  }
}
