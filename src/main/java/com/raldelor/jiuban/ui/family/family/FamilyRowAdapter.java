package com.raldelor.jiuban.ui.family.family;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldelor.jiuban.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the family lists (members, ranks, rooms, bonuses, records, titles): an icon, a title, a
 * second line and a right-hand text.
 */
abstract class FamilyRowAdapter<T> extends RecyclerView.Adapter<FamilyRowAdapter.Holder> {
    protected List<T> items = new ArrayList<>();

    static class Holder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView sub;
        TextView right;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            title = (TextView) view.findViewById(R.id.tv_title);
            sub = (TextView) view.findViewById(R.id.tv_sub);
            right = (TextView) view.findViewById(R.id.tv_right);
        }
    }

    void setItems(List<T> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    void addItems(List<T> more) {
        items.addAll(more);
        notifyDataSetChanged();
    }

    abstract void bind(Holder holder, T item, int position);

    void onItemClick(T item) {}

    boolean onItemLongClick(T item) {
        return false;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final T item = items.get(position);
        holder.sub.setText("");
        holder.right.setText("");
        bind(holder, item, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onItemLongClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
