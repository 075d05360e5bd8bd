/*
 * Lists rooms in a RecyclerView, with the user's own room optionally pinned first. Clicks and long
 * clicks are not handled here: each tap is forwarded with the room and the view to the
 * RoomListCallback.RoomListItem observer that NotificationCenter returns. Subclasses can change
 * the row layout through getItemLayout.
 */
package com.raldelor.jiuban.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fastwork.cache.ImageCache;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.Room;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.callback.RoomListCallback;

import java.util.ArrayList;
import java.util.List;

public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.RoomHolder> {
    /**
     * Owned by the adapter and only refilled in place, so subclasses see the same list instance.
     */
    protected final List<Room> rooms = new ArrayList<>();

    /**
     * Clears the list, then puts myRoom at position 0 when it is non-null and appends the rest.
     * With myRoom null the list is just the given rooms.
     */
    public void setItems(Room myRoom, List<Room> list) {
        rooms.clear();
        if (myRoom != null) {
            rooms.add(myRoom);
        }
        rooms.addAll(list);
        notifyDataSetChanged();
    }

    public void addItems(List<Room> list) {
        rooms.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Hook for subclasses to swap the row layout; the layout must still contain the three view ids
     * that RoomHolder looks up.
     */
    protected int getItemLayout() {
        return R.layout.item_room;
    }

    @Override
    public RoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(RoomHolder holder, int position) {
        final Room room = rooms.get(position);
        holder.title.setText(room.getTitle());
        holder.online.setText(String.valueOf(room.getOnlineNum()));
        ImageCache.getInstance().displayImage(room.getImg(), holder.image);
        // The observer is looked up at tap time, not at bind time, so it reflects whichever
        // observer is registered when the user taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationCenter.INSTANCE.getObserver(RoomListCallback.RoomListItem.class).onRoomListItemClick(room, v);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NotificationCenter.INSTANCE.getObserver(RoomListCallback.RoomListItem.class).onRoomListItemLongClick(room, v);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    static class RoomHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView online;

        RoomHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_room_img);
            title = view.findViewById(R.id.tv_room_title);
            online = view.findViewById(R.id.tv_room_online);
        }
    }
}
