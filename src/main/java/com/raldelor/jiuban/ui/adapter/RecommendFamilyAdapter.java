/*
 * Feeds a RecyclerView list of families that has two fixed slots. Position 0 is the user's own
 * family and position 1 is always a search-entry row. Every later position is a recommended
 * family. setItems and addItems load the list, and setMyFamilyItem later swaps only slot 0.
 * onBindViewHolder picks the row form from the position and the family id. Tapping a family opens
 * either the family main activity or the family screen, depending on its status and openInfo.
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
import com.raldelor.jiuban.api.bean.Family;
import com.raldelor.jiuban.ui.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class RecommendFamilyAdapter extends RecyclerView.Adapter<RecommendFamilyAdapter.Holder> {
    /**
     * Values compared against family.getStatus(); only slot 0 shows a label for them, but
     * STATUS_MEMBER also decides where a tap leads.
     */
    private static final int STATUS_MEMBER = 1;
    private static final int STATUS_APPLYING = 2;
    private static final int STATUS_CREATING = 3;

    private List<Family.FamilyEntity> items = new ArrayList<>();
    /**
     * When true, even a family the user belongs to opens the family info screen rather than the
     * family main activity.
     */
    private final boolean openInfo;

    public RecommendFamilyAdapter(boolean openInfo) {
        this.openInfo = openInfo;
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView sub;
        TextView right;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            title = view.findViewById(R.id.tv_title);
            sub = view.findViewById(R.id.tv_sub);
            right = view.findViewById(R.id.tv_right);
        }
    }

    /**
     * Keeps the caller's list object itself, so later addItems and setMyFamilyItem calls change
     * that same list.
     */
    public void setItems(List<Family.FamilyEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<Family.FamilyEntity> more) {
        items.addAll(more);
        notifyDataSetChanged();
    }

    /**
     * Replaces slot 0 in place and refreshes only that row. A null family becomes a fresh empty
     * entity so slot 0 stays filled. With an empty list nothing happens, because there is no slot
     * to replace.
     */
    public void setMyFamilyItem(Family.FamilyEntity my) {
        if (items.isEmpty()) {
            return;
        }
        items.set(0, my == null ? new Family.FamilyEntity() : my);
        notifyItemChanged(0);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Family.FamilyEntity family = items.get(position);
        final View view = holder.itemView;
        // Views are recycled, so the icon must be made visible again for every row except the
        // search entry.
        holder.icon.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
        // The default logo is set first so that a recycled row with no logo URL does not keep the
        // previous family's image.
        holder.icon.setImageResource(R.drawable.family_logo_default);
        if (family.getLogo() != null && family.getLogo().length() > 0) {
            ImageCache.getInstance().displayImage(family.getLogo(), holder.icon);
        }
        // Text and click listener are cleared because the early returns below leave some of them
        // unset.
        holder.right.setText("");
        holder.sub.setText("");
        view.setOnClickListener(null);
        // Position 1 is the search entry whatever item sits there; its data is read but not shown.
        if (position == 1) {
            holder.title.setText(R.string.family_search_entry);
            view.setOnClickListener(v -> UIHelper.startFamilySearchActivity(v.getContext()));
            return;
        }
        // An id of zero or less in slot 0 means the user has no family: only the empty-state title
        // is shown and the row stays unclickable.
        if (position == 0 && family.getId() <= 0) {
            holder.title.setText(R.string.family_my_empty);
            return;
        }
        holder.title.setText(family.getName());
        // For example, id 1024 and 37 members give the two formatted strings joined by two spaces.
        holder.sub.setText(view.getContext().getString(R.string.family_id, family.getId()) + "  "
                + view.getContext().getString(R.string.family_member_count, family.getMemberCount()));
        // The status label appears only for the user's own family; recommended rows keep the
        // cleared empty label.
        if (position == 0) {
            if (family.getStatus() == STATUS_APPLYING) {
                holder.right.setText(R.string.family_my_applying);
            } else if (family.getStatus() == STATUS_CREATING) {
                holder.right.setText(R.string.family_my_creating);
            } else if (family.getStatus() == STATUS_MEMBER) {
                holder.right.setText(R.string.family_joined);
            }
        }
        view.setOnClickListener(v -> {
            // A member goes to the family main activity unless openInfo is set. Every other
            // status, or openInfo, goes to the family screen. In both cases the long id is
            // narrowed to int.
            if (family.getStatus() == STATUS_MEMBER && !openInfo) {
                UIHelper.startFamilyMainActivity(v.getContext(), (int) family.getId());
            } else {
                UIHelper.startFamilyScreen(v.getContext(), "FamilyFragment", (int) family.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
