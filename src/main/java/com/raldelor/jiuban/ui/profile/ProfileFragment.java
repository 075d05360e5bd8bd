/*
 * Shows a user's profile space and offers follow, gift, report and room-join actions. The uid
 * comes from the uid argument or falls back to the session user, and the action bar is hidden on
 * that user's own profile. queryUserSpaceInfo returns through onUserSpaceInfo, which fills the
 * views and keeps spaceInfo for the room and follow clicks. A follow or unfollow success queries
 * the space info again, so the relation labels are refreshed from the new result. Room joining is
 * delegated to SimpleJoinRoomImp, whose start, stop and destroy calls follow this fragment's
 * resume, pause and destroy.
 */
package com.raldelor.jiuban.ui.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.api.bean.Room;
import com.raldelor.jiuban.api.bean.SpaceInfo;
import com.raldelor.jiuban.logic.RelationLogic;
import com.raldelor.jiuban.logic.UserLogic;
import com.raldelor.jiuban.logic.callback.RelationCallback;
import com.raldelor.jiuban.logic.callback.UserCallback;
import com.raldelor.jiuban.ui.dialog.ReportDialog;
import com.raldelor.jiuban.ui.dialog.SendGiftDialog;
import com.raldelor.jiuban.ui.gift.PopupBottomGift;
import com.raldelor.jiuban.ui.room.logic.SimpleJoinRoomImp;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.raldelor.jiuban.widget.PhotoWall;
import com.raldelor.jiuban.widget.ProfileGift;
import com.raldelor.jiuban.widget.ProfileModelList;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;

import pl.droidsonroids.gif.GifTextView;

public class ProfileFragment extends ActionBarFragment implements UserCallback.UserSpaceInfo, RelationCallback.Follow,
        RelationCallback.Unfollow {
    LinearLayout llContainer;
    PhotoWall photoWall;
    TextView tvAge;
    TextView tvConstellation;
    TextView tvLevelName;
    GifTextView tvLevel;
    TextView tvLevelArrow;
    LinearLayout llVip;
    ImageView ivVipIcon;
    TextView tvViplArrow;
    TextView tvSignature;
    TextView tvFans;
    TextView tvNickTitle;
    TextView tvNick;
    TextView tv_room;
    TextView tvRelation;
    TextView tv_city;
    TextView tv_hometown;
    TextView tv_hobbies;
    TextView tvLastOnlineTime;
    ProfileGift rv_receive_gift;
    ImageView iv_empty;
    TextView tv_forbidden_tips;
    LinearLayout ll_nick;
    LinearLayout ll_level;
    LinearLayout ll_room;
    LinearLayout ll_fansnum;
    LinearLayout ll_relation;
    LinearLayout ll_bottom_bar;
    LinearLayout ll_follow;
    LinearLayout ll_send_gift;
    LinearLayout ll_report_msg;
    ProfileModelList rvModelList;
    LinearLayout llModelPanel;

    private long uid;
    private SpaceInfo spaceInfo;
    private UserLogic userLogic;
    private RelationLogic relationLogic;
    private SimpleJoinRoomImp joinRoomImp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        setTitle(R.string.profile);
        inject(this, view);
        long self = SessionManager.getInstance().getSession().getUser().getUserID();
        // With no arguments, or no uid key, the profile shown is the session user's own.
        uid = getArguments() == null ? self : getArguments().getLong("uid", self);
        // The follow, gift and report bar is hidden on the user's own profile.
        ll_bottom_bar.setVisibility(uid == self ? View.GONE : View.VISIBLE);
        userLogic = getLogic(UserLogic.class);
        relationLogic = getLogic(RelationLogic.class);
        joinRoomImp = new SimpleJoinRoomImp(this);
        userLogic.queryUserSpaceInfo(uid);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        joinRoomImp.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        joinRoomImp.onStop();
    }

    @Override
    public void onDestroy() {
        joinRoomImp.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onUserSpaceInfo(long userId, SpaceInfo info) {
        // Ignores results for other users, and skips the update when the views are not bound
        // (tvNick is null).
        if (userId != uid || tvNick == null) {
            return;
        }
        spaceInfo = info;
        photoWall.setPhotos(info.photos);
        tv_forbidden_tips.setVisibility(info.forbidden == 1 ? View.VISIBLE : View.GONE);
        tvNick.setText(info.nick);
        // A gender of 1 reads as boy and any other value as girl, formatted together with the age.
        tvAge.setText(getString(R.string.profile_age,
                getString(info.gender == 1 ? R.string.gender_boy : R.string.gender_girl), info.age));
        tvConstellation.setText(info.constellation);
        tvLevel.setText(getString(R.string.level_value, info.level) + " " + info.levelName);
        ivVipIcon.setVisibility(info.vip > 0 ? View.VISIBLE : View.GONE);
        // A vip of 0 or below hides the icon and shows vip_none; for example, vip 3 shows the icon
        // and vip_level filled with 3.
        tvViplArrow.setText(info.vip > 0 ? getString(R.string.vip_level, info.vip) : getString(R.string.vip_none));
        tvSignature.setText(info.signature);
        tvFans.setText(String.valueOf(info.fans));
        // A roomId of 0 or below shows profile_no_room instead of the room title.
        tv_room.setText(info.roomId > 0 ? info.roomTitle : getString(R.string.profile_no_room));
        showRelation(info.relation);
        tv_city.setText(getString(R.string.profile_city, info.city));
        tv_hometown.setText(getString(R.string.profile_hometown, info.hometown));
        tv_hobbies.setText(getString(R.string.profile_hobbies, info.hobbies));
        tvLastOnlineTime.setText(getString(R.string.profile_last_online, info.lastOnline));
        rvModelList.setModels(info.models);
        // A null or empty model list hides the model panel, and a null or empty gift list shows
        // the empty-state image.
        llModelPanel.setVisibility(info.models == null || info.models.isEmpty() ? View.GONE : View.VISIBLE);
        rv_receive_gift.setGifts(info.gifts);
        iv_empty.setVisibility(info.gifts == null || info.gifts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Relation 2 shows friend, 1 shows followed, and anything else shows not followed. Any
     * positive relation labels the button unfollow, and that label is set on ll_follow's first
     * child, read as a TextView.
     */
    private void showRelation(int relation) {
        tvRelation.setText(relation == 2 ? R.string.relation_friend
                : relation == 1 ? R.string.relation_followed : R.string.relation_not_followed);
        ((TextView) ll_follow.getChildAt(0)).setText(relation > 0 ? R.string.profile_unfollow : R.string.follow);
    }

    public void OnButtomBtnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_vip:
                UIHelper.startVipInfoActivity(getContext());
                break;
            case R.id.ll_level:
                UIHelper.startLevelActivity(getContext());
                break;
            case R.id.ll_room:
                // Needs loaded space info and a positive roomId; the Room passed on carries only
                // that id.
                if (spaceInfo != null && spaceInfo.roomId > 0) {
                    Room room = new Room();
                    room.setRoomID(spaceInfo.roomId);
                    joinRoomImp.joinRoom(room);
                }
                break;
            case R.id.ll_follow:
                // Before space info arrives, spaceInfo is null, so a tap sends follow.
                if (spaceInfo != null && spaceInfo.relation > 0) {
                    relationLogic.unfollow(uid);
                } else {
                    relationLogic.follow(uid);
                }
                break;
            case R.id.ll_send_gift:
                showGiftView();
                break;
            case R.id.ll_report_msg:
                ReportDialog.newInstance(uid).show(this);
                break;
        }
    }

    private void showGiftView() {
        // The popup is built on the fragment's root view and names the recipient from the nick
        // already shown.
        final PopupBottomGift popupBottomGift = new PopupBottomGift(getActivity(), getView());
        popupBottomGift.setSendToUser(tvNick.getText().toString());
        // Picking a gift opens the send dialog for this uid and closes the popup.
        popupBottomGift.setOnGiftItemClickListener((view, item) -> {
            new SendGiftDialog.Builder().setGift(item).setUserId(uid).build().show(this);
            popupBottomGift.dismiss();
        });
        popupBottomGift.setOnRechargeClickListener(v -> UIHelper.startChargeInfoActivity(getActivity()));
        popupBottomGift.show();
    }

    @Override
    public void onFollow(long userId) {
        if (userId == uid) {
            // Re-querying brings back the new relation value, and onUserSpaceInfo then redraws the
            // labels.
            userLogic.queryUserSpaceInfo(uid);
        }
    }

    @Override
    public void onFollowFail() {
        ToastHelper.toastBottom(getContext(), R.string.load_fail);
    }

    @Override
    public void onUnfollow(long userId) {
        // Unfollow shares the refresh path of follow, and its failure handler below shares the
        // same toast.
        onFollow(userId);
    }

    @Override
    public void onUnfollowFail() {
        onFollowFail();
    }
}
