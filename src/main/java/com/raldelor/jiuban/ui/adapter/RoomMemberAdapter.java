/*
 * Backs the RecyclerView of room members. Each row shows the avatar, the nick, an optional level
 * icon and a follow label. The mutators find members by user id, edit the held list in place and
 * refresh the whole list. A tap is forwarded to the RoomCallback.RoomMemberClick observer together
 * with the memberType given at construction.
 */
package com.raldelor.jiuban.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.RoomMember;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.AppLogic;
import com.raldelor.jiuban.ui.room.data.RoomMemberLevel;
import com.raldelor.jiuban.ui.room.logic.RoomMemberLogic;
import com.raldelor.jiuban.ui.room.logic.core.RoomCallback;
import com.raldelor.jiuban.widget.CircleAvatarImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RoomMemberAdapter extends RecyclerView.Adapter<RoomMemberAdapter.MemberHolder> {
    /**
     * Passed through unchanged with every member click, so the receiver can tell which member list
     * the tap came from.
     */
    private final int memberType;
    private final List<RoomMember> items = new ArrayList<>();

    public RoomMemberAdapter(int memberType) {
        this.memberType = memberType;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not affect it.
     */
    public void setItems(List<RoomMember> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addItems(List<RoomMember> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Uses the iterator's remove so every member with that user id is dropped during the loop,
     * including duplicates. The list is refreshed even when no member matched.
     */
    public void removeMember(long userId) {
        Iterator<RoomMember> it = items.iterator();
        while (it.hasNext()) {
            if (it.next().getUser().getUserID() == userId) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }

    public void cancelMemberLevel(long userId) {
        setMemberLevel(userId, RoomMemberLevel.NONE);
    }

    /**
     * Sets the level on every matching member; cancelMemberLevel reuses this with
     * RoomMemberLevel.NONE.
     */
    public void setMemberLevel(long userId, int level) {
        for (RoomMember member : items) {
            if (member.getUser().getUserID() == userId) {
                member.setRoomlevel(level);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A relation of 1 is the value onBindViewHolder checks to show the follow label, so this makes
     * that label appear for the user.
     */
    public void setFollowRelation(long userId) {
        for (RoomMember member : items) {
            if (member.getUser().getUserID() == userId) {
                member.setRelation(1);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it bypass the notify calls here.
     */
    public List<RoomMember> getItems() {
        return items;
    }

    @Override
    public MemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_member, parent, false));
    }

    @Override
    public void onBindViewHolder(MemberHolder holder, int position) {
        final RoomMember member = items.get(position);
        holder.avatar.setImageURI(member.getUser().getAvatar());
        holder.nick.setText(member.getUser().getNick());
        // The logic class returns -1 when the member has no level icon; any other value is a
        // drawable resource.
        int icon = AppLogic.INSTANCE.getLogic(RoomMemberLogic.class).getRoomMemberLevelIcon(member);
        holder.level.setVisibility(icon == -1 ? View.GONE : View.VISIBLE);
        if (icon != -1) {
            holder.level.setImageResource(icon);
        }
        // Only relation 1 shows the follow label; every other relation hides it.
        holder.follow.setVisibility(member.getRelation() == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            NotificationCenter.INSTANCE.getObserver(RoomCallback.RoomMemberClick.class).onRoomMemberClick(v, member, memberType);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class MemberHolder extends RecyclerView.ViewHolder {
        final CircleAvatarImageView avatar;
        final TextView nick;
        final ImageView level;
        final TextView follow;

        MemberHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nick = itemView.findViewById(R.id.tv_nick);
            level = itemView.findViewById(R.id.iv_level);
            follow = itemView.findViewById(R.id.tv_follow);
        }
    }
}
