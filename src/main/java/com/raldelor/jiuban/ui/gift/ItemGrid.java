/*
 * Four-column grid base that renders a list of any item type into item_seat_gift cells. Subclasses
 * only say how to get an item's icon, name and label, and what a tap does. The inner adapter reads
 * the items field, so data must be swapped through setItems, which tells the grid to redraw.
 */
package com.raldelor.jiuban.ui.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.fastwork.cache.ImageCache;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemGrid<T> extends GridView {
    /**
     * Starts empty so the grid can lay out and count zero cells before setItems is called.
     */
    private List<T> items = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View cell, ViewGroup parent) {
            // Reuses a recycled cell when the grid offers one and inflates a new one otherwise;
            // every field is set again below, so a reused cell shows no stale item.
            if (cell == null) {
                cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seat_gift, parent, false);
            }
            T item = items.get(position);
            ImageCache.getInstance().displayImage(icon(item), (ImageView) cell.findViewById(R.id.iv_gift_icon));
            ((TextView) cell.findViewById(R.id.tv_gift_name)).setText(name(item));
            ((TextView) cell.findViewById(R.id.tv_gift_price)).setText(label(item));
            return cell;
        }
    };

    public ItemGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The subclass hook runs first, then the tapped cell is marked selected; cells
                // selected earlier are not cleared here.
                onPick(view, items.get(position));
                view.setSelected(true);
            }
        });
    }

    public void setItems(List<T> list) {
        // Keeps the caller's list itself rather than a copy, so later edits to that list reach the
        // adapter.
        items = list;
        adapter.notifyDataSetChanged();
    }

    protected abstract String icon(T item);

    protected abstract String name(T item);

    protected abstract String label(T item);

    protected abstract void onPick(View view, T item);
}
