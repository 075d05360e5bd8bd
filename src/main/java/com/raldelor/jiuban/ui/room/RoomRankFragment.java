/*
 * The rank page. Creating its view asks RoomMemberLogic for the current room's rank list. On
 * success each entry becomes a numbered line in a MessageList; on failure a load-failed toast is
 * shown.
 */
package com.raldelor.jiuban.ui.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.RoomRankResult;
import com.raldelor.jiuban.ui.room.logic.RoomMemberCallback;
import com.raldelor.jiuban.ui.room.logic.RoomMemberLogic;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;
import com.raldelor.jiuban.widget.message.MessageList;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;

public class RoomRankFragment extends ActionBarFragment implements RoomMemberCallback.RoomRankInfoResult {
    private MessageList mRankList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_rank, container, false);
        mRankList = view.findViewById(R.id.rank_list);
        getLogic(RoomMemberLogic.class).queryRoomRankList(RoomLogic.getInstance().getRoomId());
        return view;
    }

    @Override
    public void onRoomRankInfoSuccess(RoomRankResult result) {
        // Clearing first makes a repeated result replace the list instead of appending to it.
        mRankList.getMessages().clear();
        // Ranks follow list order starting at 1, so the third item is shown as rank 3.
        int rank = 1;
        for (RoomRankResult.RankItem item : result.getList()) {
            // The current rank is used, then rank is increased for the next item.
            mRankList.addMessage(getString(R.string.room_rank_item, rank++, item.getUser().getNick(), item.getScore()));
        }
    }

    @Override
    public void onRoomRankInfoFailed() {
        ToastHelper.toastBottom(getContext(), R.string.load_fail);
    }
}
