/*
 * Shows the same room list and tap forwarding as RoomAdapter, but with the card row layout and no
 * pinned room.
 */
package com.raldelor.jiuban.ui.adapter;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.Room;

import java.util.List;

public class RoomCardAdapter extends RoomAdapter {

    public void setItems(List<Room> list) {
        setItems(null, list);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_room_card;
    }
}
