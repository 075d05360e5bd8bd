/*
 * Lays seats out in rows of four, inflating one item_seat view for each seat and reporting taps
 * with the seat's index and data. Each setSeats call rebuilds every row. The click listener is
 * read when the tap happens, so it can be set before or after the seats.
 */
package com.raldelor.jiuban.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.ui.room.data.SeatStatus;

import java.util.List;

public class SeatGridView extends LinearLayout {
    private static final int COLUMNS = 4;

    private OnSeatClickListener listener;

    public interface OnSeatClickListener {
        void onSeatClick(int position, SeatStatus seat);
    }

    public SeatGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnSeatClickListener(OnSeatClickListener listener) {
        this.listener = listener;
    }

    public void setSeats(List<SeatStatus> seats) {
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < seats.size(); i++) {
            // A new row starts at indices 0, 4, 8 and so on, so ten seats give rows of 4, 4 and 2.
            // Index 0 always opens a row, which means row is set before its first use.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final int position = i;
            final SeatStatus seat = seats.get(i);
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_seat, row, false);
            TextView nick = item.findViewById(R.id.tv_seat_nick);
            CircleAvatarImageView avatar = item.findViewById(R.id.iv_seat_avatar);
            // A user ID of 0 marks an empty seat, labelled with its 1-based number: index 2 reads
            // "3 " followed by the empty-seat string. Its avatar keeps the layout's default image.
            if (seat.getUserID() == 0) {
                nick.setText((i + 1) + " " + getContext().getString(R.string.room_seat_empty));
            } else {
                nick.setText(seat.getNick());
                // An empty avatar string is passed on as null.
                avatar.setImageURI(TextUtils.isEmpty(seat.getAvatar()) ? null : seat.getAvatar());
            }
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSeatClick(position, seat);
                }
            });
            row.addView(item);
        }
    }
}
