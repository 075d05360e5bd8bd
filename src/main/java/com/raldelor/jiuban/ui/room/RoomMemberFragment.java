/*
 * Shows one page-loaded list of a room's members, either the online members or the managers,
 * depending on the type passed to newInstance. Pages are requested through RoomMemberLogic for the
 * room id held by RoomLogic, and results come back through the implemented callback interfaces,
 * where showData replaces or appends rows and showError ends the loading state. Tapping a member
 * stores it and opens a popup menu whose items lead to follow, mic invite, private message,
 * profile, kick, gifts, or granting and removing levels, the last three behind confirm dialogs. A
 * shade view owned by the host activity is shown while a popup is open and hidden again from each
 * popup's dismiss listener.
 */
package com.raldelor.jiuban.ui.room;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.Gift;
import com.raldelor.jiuban.api.bean.RoomMember;
import com.raldelor.jiuban.api.bean.RoomMemberList;
import com.raldelor.jiuban.api.bean.UserInfo;
import com.raldelor.jiuban.base.BaseLinearLayoutManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.RelationLogic;
import com.raldelor.jiuban.logic.callback.RelationCallback;
import com.raldelor.jiuban.ui.adapter.RoomMemberAdapter;
import com.raldelor.jiuban.ui.dialog.ConfirmDialog;
import com.raldelor.jiuban.ui.dialog.SendGiftDialog;
import com.raldelor.jiuban.ui.gift.GiftGrid;
import com.raldelor.jiuban.ui.gift.PopupBottomGift;
import com.raldelor.jiuban.ui.room.data.RoomMemberLevel;
import com.raldelor.jiuban.ui.room.logic.RoomMemberCallback;
import com.raldelor.jiuban.ui.room.logic.RoomMemberLogic;
import com.raldelor.jiuban.ui.room.logic.core.RoomCallback;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;
import com.raldelor.jiuban.ui.room.menu.MemberPopupMenu;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.raldelor.jiuban.widget.popup.PopupBottomMenu;
import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.report.ReportHelp;
import com.fastwork.uibase.widget.pulltoloadview.PullCallback;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

import butterknife.BindView;

/**
 * Except for the follow handlers, every callback here first compares memberType with its list kind
 * or its type argument and ignores calls that belong to the other kind of list.
 */
public class RoomMemberFragment extends ActionBarFragment implements RoomMemberCallback.RoomMemberResult, RoomMemberCallback.RoomManagerResult, RelationCallback.Follow, RoomCallback.RoomMemberClick, PopupBottomMenu.OnMenuItemClickListener, RoomMemberCallback.SetMemberLevelResult, RoomMemberCallback.DelRoomMemberLevelResult {

    private static final String TAG = "RoomMemberFragment";

    /**
     * List kinds for the "type" argument; queryFirst and queryMore treat every value other than
     * ROOM_MEMBER_ONLINE as the manager list.
     */
    public static final int ROOM_MEMBER_ONLINE = 1;
    public static final int ROOM_MEMBER_MANAGER = 2;
    /**
     * Kept in a field so that saveLastPostion and reStorePostion can read and reset the scroll
     * position around a kick.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Adapter index of the first visible row, written by saveLastPostion just before a row is
     * removed.
     */
    private int lastFirstPostion = 0;

    /**
     * Stores the list kind under the "type" key, which onCreate reads back into memberType.
     */
    public static RoomMemberFragment newInstance(int type) {
        RoomMemberFragment fragment = new RoomMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Bound by inject in onCreateView and null before that, which is why updateMemberList checks
     * it.
     */
    @BindView(R.id.member_list)
    PullToLoadView member_list;

    private RoomMemberAdapter mAdapter;
    private RoomMemberLogic roomMemberLogic;
    private RelationLogic relationLogic;

    /**
     * Set by onRoomMemberClick right before the menu opens; onMenuItemClick reads it, so menu
     * actions always apply to the last member tapped.
     */
    private RoomMember mOnClickMember;

    /**
     * Stays ROOM_MEMBER_ONLINE only when the fragment has no arguments bundle at all.
     */
    private int memberType = ROOM_MEMBER_ONLINE;

    /**
     * Looked up in the activity's layout rather than the fragment's, so one shade covers the whole
     * screen.
     */
    private View shadeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            memberType = bundle.getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pull_refresh_recyclerview, container, false);
        // Binding has to run before any use of member_list below.
        inject(this, view);


        // Requires the hosting activity's layout to contain R.id.shadeView, since the popups call
        // setVisibility on it without a null check.
        shadeView = getActivity().findViewById(R.id.shadeView);

        // The adapter gets the list kind so that it can tell which list a click came from.
        mAdapter = new RoomMemberAdapter(memberType);
        layoutManager = new BaseLinearLayoutManager(getContext());
        member_list.getRecyclerView().setLayoutManager(layoutManager);
        member_list.setAdapter(mAdapter);

        // Both logics must be fetched before queryFirst at the end of this method, which uses
        // roomMemberLogic.
        roomMemberLogic = getLogic(RoomMemberLogic.class);
        relationLogic = getLogic(RelationLogic.class);

        // Pull-up requests the next page and pull-down reloads page one; loading stays on until
        // showData or showError clears it.
        member_list.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                queryMore();
                member_list.setLoading(true);

            }

            @Override
            public void onRefresh() {
                queryFirst();
                member_list.setLoading(true);
            }
        });
        // Retry on the empty or error layout reloads from the first page.
        member_list.getEmptyLayout().setOnRetryClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                member_list.setLoading(true);
                queryFirst();
            }
        });
        // Initial load: enables paging, marks the first load, and requests page one as soon as the
        // view is built.
        member_list.isLoadMoreEnabled(true);
        member_list.setFirstLoad();
        member_list.setLoading(true);
        queryFirst();

        return view;
    }

    /**
     * Public reload hook; it does nothing until the view exists, and otherwise restarts from page
     * one for this fragment's list kind.
     */
    public void updateMemberList() {
        if (member_list != null) {
            if (memberType == ROOM_MEMBER_ONLINE) {
                Logger.info(TAG, "RoomMemberFragment::updateMemberList ROOM_MEMBER_ONLINE");
            } else {
                Logger.info(TAG, "RoomMemberFragment::updateMemberList ROOM_MEMBER_MANAGER");
            }
            member_list.setLoading(true);
            queryFirst();
        }
    }


    /**
     * Builds the menu for this member and list kind; when no item is visible, nothing is shown and
     * the shade stays hidden. Dismissing the menu hides the shade.
     */
    private void showPopMenu(RoomMember roomMember) {

        Logger.info(TAG, "RoomMemberFragment::showPopMenu");
        MemberPopupMenu popupMenu = MemberPopupMenu.Builder(getContext(), getView(), roomMember, memberType);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.setOnDismissListener(new PopupBottomMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupBottomMenu menu) {
                shadeView.setVisibility(View.GONE);
            }
        });
        if (popupMenu.getMenu().hasVisibleItems()) {
            popupMenu.show();
            shadeView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 查询第一页
     */
    private void queryFirst() {
        // Online lists ask for the member list, every other kind for the manager info, both for
        // the current room id.
        if (memberType == ROOM_MEMBER_ONLINE) {
            Logger.info(TAG, "RoomMemberFragment::queryFirst type = ROOM_MEMBER_ONLINE");
            roomMemberLogic.queryFirstRoomMemberList(RoomLogic.getInstance().getRoomId());
        } else {
            Logger.info(TAG, "RoomMemberFragment::queryFirst type = ROOM_MEMBER_MANAGER");
            roomMemberLogic.queryFirstRoomManagerInfo(RoomLogic.getInstance().getRoomId());
        }
    }

    /**
     * 查询更多
     */
    private void queryMore() {
        // Same branching as queryFirst, but requests the next page.
        if (memberType == ROOM_MEMBER_ONLINE) {
            Logger.info(TAG, "RoomMemberFragment::queryMore type = ROOM_MEMBER_ONLINE");
            roomMemberLogic.queryMoreRoomMemberList(RoomLogic.getInstance().getRoomId());
        } else {
            Logger.info(TAG, "RoomMemberFragment::queryMore type = ROOM_MEMBER_MANAGER");
            roomMemberLogic.queryMoreManagerInfo(RoomLogic.getInstance().getRoomId());
        }
    }

    /**
     * Only the online list reacts to member-list results; manager results arrive through
     * onRoomManagerInfoFail and onRoomManagerInfoSuccess below.
     */
    @Override
    public void onRoomMemberListFail(boolean isRefresh) {
        if (memberType == ROOM_MEMBER_ONLINE) {
            Logger.info(TAG, "RoomMemberFragment::onRoomMemberListFail");
            showError(isRefresh);
        }
    }


    @Override
    public void onRoomMemberListInfo(RoomMemberList list, boolean isRefresh, boolean more) {
        if (memberType == ROOM_MEMBER_ONLINE) {
            Logger.info(TAG, "RoomMemberFragment::onRoomMemberListInfo");
            showData(list, isRefresh, more);
        }
    }

    @Override
    public void onRoomManagerInfoFail(boolean isRefresh) {
        if (memberType == ROOM_MEMBER_MANAGER) {
            Logger.info(TAG, "RoomMemberFragment::onRoomManagerInfoFail");
            showError(isRefresh);
        }
    }

    @Override
    public void onRoomManagerInfoSuccess(RoomMemberList list, boolean isRefresh, boolean more) {
        if (memberType == ROOM_MEMBER_MANAGER) {
            Logger.info(TAG, "RoomMemberFragment::onRoomManagerInfoSuccess");
            showData(list, isRefresh, more);
        }
    }

    /**
     * A refresh replaces all rows and a load-more appends them: a first page of 20 gives 20 rows,
     * and a next page of 20 gives 40. The more flag tells the view whether further pages may be
     * pulled.
     */
    private void showData(RoomMemberList list, boolean isRefresh, boolean more) {
        Logger.info(TAG, "RoomMemberFragment::showData");
        member_list.setMore(more);
        if (isRefresh) {
            mAdapter.setItems(list.getList());
        } else {
            mAdapter.addItems(list.getList());
        }
        member_list.setLoading(false);
        member_list.setComplete();
    }

    /**
     * A failed refresh switches the view to its refresh error state; a failed load-more keeps the
     * rows already shown, ends loading and shows a toast.
     */
    private void showError(boolean isRefresh) {
        Logger.info(TAG, "RoomMemberFragment::showError");
        if (isRefresh) {
            member_list.setRefreshError();
        } else {
            member_list.setLoading(false);
            member_list.setComplete();
            ToastHelper.toastBottom(getActivity(), R.string.load_fail);
        }
    }

    /**
     * Dispatches on the item id, acting on mOnClickMember; unknown ids fall through, and the click
     * is reported handled in every case.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Logger.info(TAG, "RoomMemberFragment::onMenuItemClick");
        switch (item.getItemId()) {
            case R.id.action_follow:
                relationLogic.follow(mOnClickMember.getUser().getUserID());
                ReportHelp.onEvent(getContext(), "room_follow");
                break;
            case R.id.action_invite_mic:
                // A result of -1 means no empty seat, so the user only gets a toast instead of an
                // invitation.
                int seatPos = RoomLogic.getInstance().getFirstEmptySeatPostion();
                if (seatPos != -1) {
                    RoomLogic.getInstance().inventSeatDown(mOnClickMember.getUser().getUserID(), seatPos);
                } else {
                    ToastHelper.toastBottom(getContext(), getString(R.string.room_invite_user_mic));
                }
                break;
            case R.id.action_private_message:
                sendPrivateMessage(mOnClickMember.getUser());
                break;
            case R.id.action_see_space_info:
                UIHelper.startProfileActivity(getContext(), mOnClickMember.getUser().getUserID());
                break;
            case R.id.action_kick_room:
                showKickOutDialog(mOnClickMember.getUser());
                break;
            case R.id.action_gifts:
                showGiftView(mOnClickMember.getUser());
                break;
            case R.id.action_set_admin:
                showSetLevelDialog(mOnClickMember.getUser(), RoomMemberLevel.ADMIN);
                break;
            case R.id.action_set_vp:
                showSetLevelDialog(mOnClickMember.getUser(), RoomMemberLevel.VP);
                break;
            case R.id.action_set_vip:
                showSetLevelDialog(mOnClickMember.getUser(), RoomMemberLevel.VIP);
                break;
            case R.id.action_cancel_admin:
                showCancelLevelDialog(mOnClickMember.getUser(), RoomMemberLevel.ADMIN);
                break;
            case R.id.action_cancel_vp:
                showCancelLevelDialog(mOnClickMember.getUser(), RoomMemberLevel.VP);
                break;
            case R.id.action_cancel_vip:
                showCancelLevelDialog(mOnClickMember.getUser(), RoomMemberLevel.VIP);
                break;
        }
        return true;

    }

    /**
     * Picking a gift opens a send confirmation for this user and closes the grid; the recharge
     * button opens the charge screen. The shade is shown before the popup opens and hidden when it
     * is dismissed.
     */
    private void showGiftView(final UserInfo user) {
        final PopupBottomGift popupBottomGift = new PopupBottomGift(getActivity(), getView());
        popupBottomGift.setSendToUser(user.getNick());
        popupBottomGift.setOnGiftItemClickListener(new GiftGrid.OnGiftItemClickListener() {
            @Override
            public void onClickGift(View view, Gift item) {
                showConfirmGiftDialog(user, item);
                popupBottomGift.dismiss();
            }
        });
        popupBottomGift.setOnRechargeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.startChargeInfoActivity(getActivity());
            }
        });
        popupBottomGift.getPopup().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shadeView.setVisibility(View.GONE);
            }
        });
        shadeView.setVisibility(View.VISIBLE);
        popupBottomGift.show();
    }


    /**
     * The dialog is built with the chosen gift and the target user's id and shown from this
     * fragment.
     */
    private void showConfirmGiftDialog(UserInfo user, Gift gift) {
        new SendGiftDialog.Builder()
                .setGift(gift)
                .setUserId(user.getUserID())
                .build()
                .show(this);
    }

    /**
     * Casts the host to RoomActivity, so any other host would throw ClassCastException. It
     * switches that activity to page 0, then passes the user to the private-message observer.
     */
    private void sendPrivateMessage(UserInfo userInfo) {
        ((RoomActivity) getActivity()).setCurrentItem(0);
        NotificationCenter.INSTANCE.getObserver(RoomCallback.RoomPrivateMessage.class).onSetPrivateMessageUser(userInfo);
    }

    /**
     * VP and VIP get their own labels, and any other level falls back to the admin label. The
     * message takes the nickname first and then the label.
     */
    private void showSetLevelDialog(final UserInfo user, final int level) {
        String levelName;
        if (level == RoomMemberLevel.VP) {
            levelName = getString(R.string.room_menu_set_vp);
        } else if (level == RoomMemberLevel.VIP) {
            levelName = getString(R.string.room_menu_set_vip);
        } else {
            levelName = getString(R.string.room_menu_set_admin);
        }
        String message = getString(R.string.room_set_admin_format, user.getNick(), levelName);
        new ConfirmDialog.Builder()
                .setTitle(levelName)
                .setMessage(message)
                .setPositiveText(R.string.okay)
                .setNegativeText(R.string.cancel)
                .setDialogListener(new ConfirmDialog.Builder.ConfirmDialogListener() {
                    @Override
                    public void onPositiveButtonClicked(int id) {
                        // Passes memberType along so the level result callbacks can be matched to
                        // this list.
                        roomMemberLogic.setRoomMemberLevel(RoomLogic.getInstance().getRoomId(), user.getUserID(), level, memberType);
                    }

                    @Override
                    public void onNegativeButtonClicked(int id) {

                    }
                })
                .build()
                .show(this);
    }

    /**
     * Same flow as showSetLevelDialog, except that the format arguments run label first and then
     * nickname, and confirming removes the level.
     */
    private void showCancelLevelDialog(final UserInfo user, final int level) {
        String levelName;
        if (level == RoomMemberLevel.VP) {
            levelName = getString(R.string.room_menu_cancel_vp);
        } else if (level == RoomMemberLevel.VIP) {
            levelName = getString(R.string.room_menu_cancel_vip);
        } else {
            levelName = getString(R.string.room_menu_cancel_admin);
        }
        String message = getString(R.string.room_cancel_admin_format, levelName, user.getNick());
        new ConfirmDialog.Builder()
                .setTitle(levelName)
                .setMessage(message)
                .setPositiveText(R.string.okay)
                .setNegativeText(R.string.cancel)
                .setDialogListener(new ConfirmDialog.Builder.ConfirmDialogListener() {
                    @Override
                    public void onPositiveButtonClicked(int id) {
                        roomMemberLogic.deleteRoomMemberLevel(RoomLogic.getInstance().getRoomId(), user.getUserID(), level, memberType);
                    }

                    @Override
                    public void onNegativeButtonClicked(int id) {

                    }
                })
                .build()
                .show(this);
    }


    /**
     * On confirm, the kick is sent and the row is removed locally at once, without waiting for any
     * result.
     */
    private void showKickOutDialog(final UserInfo userInfo) {
        new ConfirmDialog.Builder()
                .setTitle(getString(R.string.kick_room))
                .setMessage(getString(R.string.confirm_kick_room, userInfo.getNick()))
                .setPositiveText(R.string.okay)
                .setNegativeText(R.string.cancel)
                .setDialogListener(new ConfirmDialog.Builder.ConfirmDialogListener() {
                    @Override
                    public void onPositiveButtonClicked(int id) {
                        RoomLogic.getInstance().kickRoom(userInfo.getUserID(), getString(R.string.kick_room_message));
                        // The position is saved before removal and restored after it, so the list
                        // does not jump when a row disappears.
                        saveLastPostion();
                        mAdapter.removeMember(userInfo.getUserID());
                        reStorePostion();
                    }

                    @Override
                    public void onNegativeButtonClicked(int id) {

                    }
                })
                .build()
                .show(this);
    }

    private void saveLastPostion() {
        lastFirstPostion = layoutManager.findFirstVisibleItemPosition();
    }


    /**
     * Scrolls the saved index back to the top that row has now. For example, index 5 with top -30
     * becomes scrollToPositionWithOffset(5, -30). When that row is not laid out, the scroll is
     * left as it is.
     */
    private void reStorePostion() {
        View view = layoutManager.findViewByPosition(lastFirstPostion);
        if (view != null) {
            int top = view.getTop();
            layoutManager.scrollToPositionWithOffset(lastFirstPostion, top);
        }
    }

    /**
     * Reacts only when the failed request came from a list of the same kind.
     */
    @Override
    public void onDelMemberLevelFail(int type) {
        if (memberType == type) {
            Logger.info(TAG, "RoomMemberFragment::onDelMemberLevelFail");
            ToastHelper.toastBottom(getContext(), R.string.room_cancel_admin_failed);
        }
    }

    /**
     * On the manager list the member loses their place and is removed; on the online list the row
     * stays and only its level is cleared.
     */
    @Override
    public void onDelMemberLevelSuccess(long roomId, long userId, int level, int type) {
        if (memberType == type) {
            Logger.info(TAG, "RoomMemberFragment::onDelMemberLevelSuccess userId: %d level: %d", userId, level);
            ToastHelper.toastBottom(getContext(), R.string.room_cancel_admin_success);
            if (RoomMemberFragment.this.memberType == ROOM_MEMBER_MANAGER) {
                mAdapter.removeMember(userId);
            } else {
                mAdapter.cancelMemberLevel(userId);
            }
        }
    }

    /**
     * Updates the member's level in place and shows a success toast.
     */
    @Override
    public void onSetMemberLevelSuccess(long roomId, long userId, int level, int type) {
        if (memberType == type) {
            Logger.info(TAG, "RoomMemberFragment::onSetMemberLevelSuccess userId: %d level: %d", userId, level);
            ToastHelper.toastBottom(getContext(), R.string.room_set_admin_success);
            mAdapter.setMemberLevel(userId, level);
        }
    }

    @Override
    public void onSetMemberLevelFail(int type) {
        if (memberType == type) {
            Logger.info(TAG, "RoomMemberFragment::onSetMemberLevelFail");
            ToastHelper.toastBottom(getContext(), R.string.room_set_admin_failed);
        }
    }

    /**
     * Only clicks from a list of this kind are handled; the member is stored before the menu opens
     * because the menu handler reads it.
     */
    @Override
    public void onRoomMemberClick(View view, RoomMember roomMember, int type) {
        if (memberType == type) {
            Logger.info(TAG, "RoomMemberFragment::onRoomMemberClick");
            this.mOnClickMember = roomMember;
            showPopMenu(roomMember);
        }
    }

    /**
     * Not filtered by memberType: every instance marks the user as followed in its adapter.
     */
    @Override
    public void onFollow(long userId) {
        ToastHelper.toastBottom(getContext(), getString(R.string.profile_follow_success));
        mAdapter.setFollowRelation(userId);
    }

    /**
     * Only a toast; nothing in the adapter changes.
     */
    @Override
    public void onFollowFail() {
        ToastHelper.toastBottom(getContext(), getString(R.string.profile_follow_fail));
    }
}
