/*
 * Lets the user pick rooms from a paged list of candidate rooms for a family and add them in one
 * request. The adapter loads "family/room/candidates" through FamilyLogic and is itself the page
 * owner. Tapping a row toggles its room id in picked. The add button joins the picked ids with
 * commas and sends them to "family/room/add", and a successful reply shows the count and closes
 * the activity.
 */
package com.raldelor.jiuban.ui.family.family;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.HttpResult;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;

import java.util.ArrayList;
import java.util.List;

public class FamilyRoomAddFragment extends ActionBarFragment implements FamilyCallback.FamilyAction {
    PullToLoadView pullToLoadView;
    Button btnRoomAdd;

    private FamilyLogic familyLogic;
    private long fid;
    /**
     * Selected room ids in the order they were tapped; toggling keeps each id here at most once.
     */
    private List<Long> picked = new ArrayList<>();
    private FamilyRowAdapter<FamilyInfo.RoomItem> adapter = new FamilyRowAdapter<FamilyInfo.RoomItem>() {
        @Override
        void bind(Holder holder, FamilyInfo.RoomItem room, int position) {
            holder.title.setText(room.getName());
            holder.right.setText(picked.contains(room.getRoomID()) ? "✓" : "");
        }

        @Override
        void onItemClick(FamilyInfo.RoomItem room) {
            // remove returns false when the id was not picked, so the id is added instead; each
            // tap flips the selection.
            if (!picked.remove(room.getRoomID())) {
                picked.add(room.getRoomID());
            }
            // Every row is redrawn so its check mark matches picked.
            notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_room_add, container, false);
        inject(this, view);
        setTitle(R.string.family_room);
        // The fid argument is read as an int and widened to long.
        fid = getArguments().getInt("fid");
        familyLogic = getLogic(FamilyLogic.class);
        // The adapter is passed as the page owner, so its own onPage handles the candidate pages.
        adapter.attach(pullToLoadView, first -> familyLogic.queryPage(adapter, "family/room/candidates", FamilyInfo.RoomList.class, first, "fid", "" + fid));
        return view;
    }

    void onAddBtnClick() {
        // Nothing is sent when no room is picked. For example, picked [3, 7] is sent as room_ids
        // "3,7".
        if (!picked.isEmpty()) {
            familyLogic.action("family/room/add", HttpResult.class, "fid", "" + fid, "room_ids", TextUtils.join(",", picked));
        }
    }

    @Override
    public void onFamilyAction(String path, Object result) {
        // Replies for other action paths are ignored.
        if (!path.equals("family/room/add")) {
            return;
        }
        // The toast count is picked.size(), so two picked rooms report 2.
        ToastHelper.toastBottom(getContext(), getString(R.string.family_room_added, picked.size()));
        getActivity().finish();
    }

    @Override
    public void onFamilyActionFail(String path, String msg) {
        // A failure for any path shows the message and keeps the screen open so the user can try
        // again.
        ToastHelper.toastBottom(getContext(), msg);
    }
}
