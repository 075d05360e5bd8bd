package com.raldelor.jiuban.ui.family.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.base.BaseLinearLayoutManager;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.widget.pulltoloadview.PullCallback;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rooms the family may add: tap to tick them, then add the ticked ones to the family.
 */
public class FamilyRoomAddFragment extends ActionBarFragment implements FamilyCallback.RoomAdd {

    PullToLoadView pullToLoadView;
    Button btnRoomAdd;

    private FamilyLogic familyLogic;
    private long fid;
    private List<Long> picked = new ArrayList<>();
    private FamilyRowAdapter<FamilyInfo.RoomItem> adapter = new FamilyRowAdapter<FamilyInfo.RoomItem>() {
        @Override
        void bind(Holder holder, FamilyInfo.RoomItem room, int position) {
            holder.title.setText(room.getName());
            holder.sub.setText("ID:" + room.getRoomID());
            holder.right.setText(picked.contains(room.getRoomID()) ? "✓" : "");
        }

        @Override
        void onItemClick(FamilyInfo.RoomItem room) {
            if (!picked.remove(room.getRoomID())) {
                picked.add(room.getRoomID());
            }
            notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_room_add, container, false);
        inject(this, view);
        setTitle(R.string.family_room);
        fid = getArguments().getInt("fid");
        familyLogic = getLogic(FamilyLogic.class);
        pullToLoadView.getRecyclerView().setLayoutManager(new BaseLinearLayoutManager(getContext()));
        pullToLoadView.setAdapter(adapter);
        pullToLoadView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                pullToLoadView.setLoading(true);
                familyLogic.queryRoomCandidates(fid, false);
            }

            @Override
            public void onRefresh() {
                pullToLoadView.setLoading(true);
                familyLogic.queryRoomCandidates(fid, true);
            }
        });
        pullToLoadView.isLoadMoreEnabled(true);
        pullToLoadView.setFirstLoad();
        familyLogic.queryRoomCandidates(fid, true);
        return view;
    }

    void onAddBtnClick() {
        if (picked.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (Long id : picked) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        familyLogic.addRooms(fid, ids.toString(), picked.size());
    }

    @Override
    public void onRoomCandidates(FamilyInfo.RoomList list, boolean first, boolean more) {
        if (pullToLoadView == null) {
            return;
        }
        if (first) {
            adapter.setItems(list.getRooms());
        } else {
            adapter.addItems(list.getRooms());
        }
        pullToLoadView.setComplete();
        pullToLoadView.setLoading(false);
        pullToLoadView.setMore(more);
    }

    @Override
    public void onRoomCandidatesFail(boolean first) {
        if (pullToLoadView != null) {
            pullToLoadView.setLoading(false);
            pullToLoadView.setRefreshError();
        }
    }

    @Override
    public void onRoomsAdded(int count) {
        ToastHelper.toastBottom(getContext(), getString(R.string.family_room_added, count));
        getActivity().finish();
    }

    @Override
    public void onRoomsAddFail(String msg) {
        ToastHelper.toastBottom(getContext(), msg);
    }
}
