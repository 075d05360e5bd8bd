/*
 * The main room page: the seat grid, room header, chat list, emotion and share panels, gift
 * animations and a private-message bar. onCreateView binds the views with inject, then wires seat
 * taps to ProfilePanelView and emotion taps to RoomLogic.sendMessage. Room callbacks (messages,
 * seat changes, a new private-message target) update these views as events arrive. privateUser is
 * the state that sending, the private bar and the private checkbox share. Emotion names come from
 * EmotionLogic and are fetched only when not yet cached.
 */
package com.raldelor.jiuban.ui.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.EmotionList;
import com.raldelor.jiuban.api.bean.UserInfo;
import com.raldelor.jiuban.logic.EmotionLogic;
import com.raldelor.jiuban.logic.callback.EmotionCallback;
import com.raldelor.jiuban.ui.dialog.GiftDialog;
import com.raldelor.jiuban.ui.room.data.RoomInfo;
import com.raldelor.jiuban.ui.room.data.RoomMessage;
import com.raldelor.jiuban.ui.room.data.SeatStatus;
import com.raldelor.jiuban.ui.room.emotion.EmotionPanelView;
import com.raldelor.jiuban.ui.room.logic.core.RoomCallback;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;
import com.raldelor.jiuban.ui.room.music.RoomBottomOrderPanelView;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.raldelor.jiuban.widget.CircleAvatarImageView;
import com.raldelor.jiuban.widget.SeatGridView;
import com.raldelor.jiuban.widget.VipEnterAnimView;
import com.raldelor.jiuban.widget.giftAnim.Gift520AnimView;
import com.raldelor.jiuban.widget.giftAnim.GiftBannerAnimView;
import com.raldelor.jiuban.widget.giftAnim.GiftNoticeAnimView;
import com.raldelor.jiuban.widget.message.MessageList;
import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.uibase.components.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RoomMainFragment extends ActionBarFragment implements RoomCallback.RoomMessageCallback,
        RoomCallback.RoomSeatChange, RoomCallback.RoomPrivateMessage, EmotionCallback {
    private static final String TAG = "RoomMainFragment";

    RelativeLayout owSeat;
    TextView ts_topic;
    TextView tvRoomTag;
    EditText et_input;
    SeatGridView seatGridView;
    TextSwitcher tsRoomNotice;
    MessageList message_list;
    Button btnRoomMember;
    VipEnterAnimView vipEnterView;
    GiftNoticeAnimView giftNotiveView;
    GiftBannerAnimView gift188AnimView;
    Gift520AnimView gift520AnimView;
    WebView wv_open_tree;
    EmotionPanelView emotionPanelView;
    SharePanelView sharePanelView;
    RoomBottomOrderPanelView bottomMoreMenu;
    BlindDateResultPopoverView blindDateResultPopoverView;
    CheckBox cbShare;
    CheckBox cbEmotion;
    ImageView ivGift;
    ImageView ivChat;
    Button btnSend;
    RelativeLayout rlBottomLayout;
    CheckBox cbPrivateMessage;
    TextView tvUserInfo;
    LinearLayout rlPrivateBar;
    ImageView ivPrivateBadge;
    RelativeLayout rlSideIcons;
    CircleImageView ivMsgAvatar;
    ImageView ivMsgNone;
    TextView tvBadgeMsgNotice;
    LinearLayout blinddate_timelin;
    ImageView iv_open_tree;
    TextView tv_start_time;
    TextView tv_open_time;
    View lin_start;
    View lin_open;
    View lin_open_right;

    /**
     * Looked up by ID in onCreateView rather than bound by inject.
     */
    private ProfilePanelView profilePanelView;
    /**
     * Null means public chat; otherwise each sent text message carries this user's ID as its
     * recipient.
     */
    private UserInfo privateUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_main, container, false);
        inject(this, view);
        profilePanelView = view.findViewById(R.id.profile_panel_view);
        seatGridView.setOnSeatClickListener((position, seat) -> {
            // A user ID of 0 marks an empty seat, so tapping it opens nothing.
            if (seat.getUserID() != 0) {
                profilePanelView.show(seat.toUserInfo());
            }
        });
        emotionPanelView.setOnEmotionClickListener(emotion -> {
            // Emotion messages have null text and recipient 0, so they are never private.
            RoomLogic.getInstance().sendMessage(null, emotion, 0);
            // Unchecking the emotion box is what hides the panel, through the cb_emotion branch of
            // onItemChecked.
            cbEmotion.setChecked(false);
        });
        showRoomInfo();
        // With no cached list, getEmotions is asked to load it, and the panel is filled later when
        // onEmotionInfoSuccess is called back. With a cached list, the panel is filled now.
        if (getLogic(EmotionLogic.class).getEmotionList() == null) {
            getLogic(EmotionLogic.class).getEmotions();
        } else {
            onEmotionInfoSuccess();
        }
        return view;
    }

    @Override
    public void onEmotionInfoSuccess() {
        List<String> names = new ArrayList<>();
        // Requires getEmotionList to be non-null, which holds on both paths that call this method.
        for (EmotionList.Emotion emotion : getLogic(EmotionLogic.class).getEmotionList().getList()) {
            names.add(emotion.getName());
        }
        emotionPanelView.setEmotions(names);
    }

    @Override
    public void onEmotionInfoFailed() {
    }

    private void showRoomInfo() {
        RoomInfo info = RoomLogic.getInstance().getRoomInfo();
        // With no room info loaded yet, the header and seats stay as inflated.
        if (info == null) {
            return;
        }
        ts_topic.setText(info.getTitle());
        tvRoomTag.setText(info.getTag());
        tsRoomNotice.setText(info.getNotice());
        ((TextView) owSeat.findViewById(R.id.tv_ow_nick)).setText(info.getOwnerNick());
        ((CircleAvatarImageView) owSeat.findViewById(R.id.iv_ow_avatar)).setImageURI(info.getOwnerAvatar());
        // This is the initial seat list; later changes arrive through onRoomSeatChange.
        seatGridView.setSeats(RoomLogic.getInstance().getSeats());
    }

    void onItemClick(View v) {
        switch (v.getId()) {
            // Asks the activity to show pager page 1, the online member list in RoomFragment's
            // order.
            case R.id.btn_room_member:
                ((RoomActivity) getActivity()).setCurrentItem(1);
                break;
            case R.id.iv_gift:
                // The gift dialog gets the current seat list.
                new GiftDialog.Builder().setSeatList(RoomLogic.getInstance().getSeats()).build().show(this);
                break;
            case R.id.cb_chat:
                et_input.requestFocus();
                break;
            case R.id.bt_send:
                sendMessage();
                break;
            case R.id.iv_cancel_private:
                // Clearing the target also hides the private bar and unchecks the private
                // checkbox.
                setPrivateUser(null);
                break;
            case R.id.rl_msg_notice:
                UIHelper.startOpenImConversationActivity(getContext());
                break;
            default:
                Logger.info(TAG, "RoomMainFragment::onItemClick %d", v.getId());
                break;
        }
    }

    void onItemChecked(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.cb_share:
                sharePanelView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            case R.id.cb_emotion:
                emotionPanelView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            case R.id.cb_private_message:
                // Unchecking drops the private target. Checking sets no target by itself; a target
                // only comes through setPrivateUser.
                if (!isChecked) {
                    setPrivateUser(null);
                }
                break;
        }
    }

    private void sendMessage() {
        // Input is trimmed, so whitespace-only text sends nothing and the field keeps its
        // contents.
        String text = et_input.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        // Recipient 0 means public. This matches onRoomMessage, which treats a non-zero toUserID
        // as private.
        RoomLogic.getInstance().sendMessage(text, null, privateUser == null ? 0 : privateUser.getUserID());
        // The field is cleared only after a send.
        et_input.setText("");
    }

    private void setPrivateUser(UserInfo user) {
        privateUser = user;
        rlPrivateBar.setVisibility(user == null ? View.GONE : View.VISIBLE);
        if (user != null) {
            tvUserInfo.setText(getString(R.string.room_private_to, user.getNick()));
        }
        // Keeps the checkbox in step with whether a private target is set.
        cbPrivateMessage.setChecked(user != null);
    }

    @Override
    public void onSetPrivateMessageUser(UserInfo userInfo) {
        setPrivateUser(userInfo);
    }

    @Override
    public void onRoomMessage(RoomMessage message) {
        String line;
        // Gift messages never reach the chat list, only the notice animation. A count of 188 also
        // plays gift188AnimView and 520 plays gift520AnimView; any other count, such as 10, plays
        // only the notice.
        if (message.getGift() != null) {
            line = getString(R.string.room_gift_format, message.getFromNick(), message.getToNick(), message.getGift(), message.getCount());
            giftNotiveView.show(line);
            if (message.getCount() == 188 || message.getCount() == 520) {
                (message.getCount() == 188 ? gift188AnimView : gift520AnimView).show(line);
            }
            return;
        } else if (message.getEmotion() != null) {
            line = getString(R.string.room_emotion_format, message.getFromNick(), message.getEmotion());
        } else if (message.getToUserID() != 0) {
            line = getString(R.string.room_private_from, message.getFromNick(), message.getToNick(), message.getText());
        } else {
            line = getString(R.string.room_message_format, message.getFromNick(), message.getText());
        }
        message_list.addMessage(line);
    }

    @Override
    public void onRoomSeatChange(List<SeatStatus> seats) {
        seatGridView.setSeats(seats);
    }
}
