/*
 * A RecyclerView adapter over its own member list. setItems replaces the list for a first page and
 * addItems appends a later page. Binding fills each row's nick, role label and avatar.
 */
package com.raldelor.jiuban.ui.openim.tribe;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.TribeMember;
import com.fastwork.cache.ImageCache;

import java.util.ArrayList;
import java.util.List;

public class TribeMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Indexed by getRole(), so role 0 reads as member, 1 as manager and 2 as owner.
     */
    private static final int[] ROLES = {R.string.tribe_role_member, R.string.tribe_role_manager, R.string.tribe_role_owner};
    private final List<TribeMember> items = new ArrayList<>();

    /**
     * Clears the list and then delegates to addItems, so one notifyDataSetChanged covers both
     * steps.
     */
    public void setItems(List<TribeMember> list) {
        items.clear();
        addItems(list);
    }

    public void addItems(List<TribeMember> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the row views
        // are looked up with findViewById on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tribe_member, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TribeMember member = items.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.tv_nickname)).setText(member.getTribeNick());
        ((TextView) row.findViewById(R.id.tv_role)).setText(ROLES[member.getRole()]);
        ImageCache.getInstance().displayImage(member.getUser().getAvatar(), (ImageView) row.findViewById(R.id.iv_avatar));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
