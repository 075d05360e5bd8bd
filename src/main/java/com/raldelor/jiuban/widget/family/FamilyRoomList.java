/*
 * Lists a family's rooms as one line per room name; tapping a line reports that room.
 */
package com.raldelor.jiuban.widget.family;

import android.content.Context;
import android.util.AttributeSet;

import com.raldelor.jiuban.ui.family.logic.FamilyInfo;

import java.util.List;

public class FamilyRoomList extends FamilyLineList {
    private OnRoomClickListener listener;

    public interface OnRoomClickListener {
        void onRoomClick(FamilyInfo.RoomItem room);
    }

    public FamilyRoomList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRoomClickListener(OnRoomClickListener listener) {
        this.listener = listener;
    }

    public void setRooms(List<FamilyInfo.RoomItem> rooms) {
        removeAllViews();
        for (final FamilyInfo.RoomItem room : rooms) {
            // The listener is read at tap time, so it must be set before the first tap, not
            // necessarily before setRooms. Each line captures its own room.
            addLine(room.getName(), v -> listener.onRoomClick(room));
        }
    }
}
