/*
 * RecyclerView adapter for a plain three-text row, generic over the item type; subclasses fill a
 * Row in bind and may react to taps in onItemClick.
 */
package com.raldelor.jiuban.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldelor.jiuban.R;

import java.util.ArrayList;
import java.util.List;

public abstract class MeRowAdapter<T> extends RecyclerView.Adapter<MeRowAdapter.Row> {
    private List<T> items = new ArrayList<>();

    /**
     * Clears, then reuses addItems, so a null list leaves the adapter empty and still notifies.
     */
    public void setItems(List<T> list) {
        items.clear();
        addItems(list);
    }

    /**
     * A null list adds nothing, but the change is notified either way.
     */
    public void addItems(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        final T item = items.get(position);
        bind(row, item);
        // The listener is set on every bind so a recycled row captures its current item, not the
        // one it showed before.
        row.itemView.setOnClickListener(v -> onItemClick(v, item));
    }

    protected abstract void bind(Row row, T item);

    protected void onItemClick(View view, T item) {
    }

    public static class Row extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView detail;
        public final TextView value;

        Row(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_row_title);
            detail = itemView.findViewById(R.id.tv_row_detail);
            value = itemView.findViewById(R.id.tv_row_value);
        }
    }
}
