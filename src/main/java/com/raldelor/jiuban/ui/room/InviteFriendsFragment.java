/*
 * Lists the friends who can be invited to the current room, identified by
 * RoomLogic.getInstance().getRoomId(), and records the user ids the user checks. Those ids are
 * sent with inviteFriends, and a successful invite shows the count and closes the screen.
 */
package com.raldelor.jiuban.ui.room;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.RoomMember;
import com.raldelor.jiuban.api.bean.RoomMemberList;
import com.raldelor.jiuban.ui.room.logic.RoomActionCallback;
import com.raldelor.jiuban.ui.room.logic.RoomActionLogic;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsFragment extends ActionBarFragment implements RoomActionCallback.InviteFriendsList,
        RoomActionCallback.InviteResult {
    PullToLoadView pullToLoadView;
    Button btnInvent;

    private RoomActionLogic mLogic;
    private final List<RoomMember> mFriends = new ArrayList<>();
    /**
     * User ids of the checked rows, kept apart from the row views so that a recycled row can
     * restore its checked state.
     */
    private final List<Long> mPicked = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_friend, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final long uid = mFriends.get(position).getUser().getUserID();
            CheckBox box = (CheckBox) holder.itemView;
            // The listener is removed before setChecked, so restoring state on a recycled row does
            // not edit mPicked for the wrong uid.
            box.setOnCheckedChangeListener(null);
            box.setText(mFriends.get(position).getUser().getNick());
            box.setChecked(mPicked.contains(uid));
            box.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Because uid is a long, this call resolves to remove(Object) with a boxed Long
                // and removes by value, not by index. Removing before adding keeps at most one
                // entry per uid.
                mPicked.remove(uid);
                if (isChecked) {
                    mPicked.add(uid);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mFriends.size();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_friends, container, false);
        inject(this, view);
        setTitle(R.string.invite_friends_title);
        mLogic = getLogic(RoomActionLogic.class);
        pullToLoadView.setAdapter(mAdapter);
        pullToLoadView.setFirstLoad();
        mLogic.queryInviteFriends(RoomLogic.getInstance().getRoomId());
        return view;
    }

    void onInviteBtnClick() {
        if (mPicked.isEmpty()) {
            ToastHelper.toastBottom(getContext(), R.string.invite_friends_none);
            return;
        }
        // A copy is sent, so later checkbox changes do not alter the list handed to the request.
        mLogic.inviteFriends(RoomLogic.getInstance().getRoomId(), new ArrayList<>(mPicked));
    }

    @Override
    public void onInviteFriendsList(RoomMemberList list) {
        // Each result is appended to the rows already shown rather than replacing them.
        mFriends.addAll(list.getList());
        mAdapter.notifyDataSetChanged();
        pullToLoadView.setComplete();
    }

    @Override
    public void onInviteSuccess(int count) {
        // The toast reports the count returned by the invite result.
        ToastHelper.toastBottom(getContext(), getString(R.string.invite_friends_success, count));
        getActivity().finish();
    }

    @Override
    public void onInviteFail(String msg) {
        ToastHelper.toastBottom(getContext(), R.string.invite_friends_fail);
    }
}
