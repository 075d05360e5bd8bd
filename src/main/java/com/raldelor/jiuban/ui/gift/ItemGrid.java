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

import java.util.ArrayList;
import java.util.List;

/**
 * A four-column grid of gift-like items (icon, name, price or count). A tapped cell is reported
 * to the subclass, then shown selected.
 */
abstract class ItemGrid<T> extends GridView {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seat_gift, parent, false);
            }
            bind(items.get(position), (ImageView) convertView.findViewById(R.id.iv_gift_icon),
                    (TextView) convertView.findViewById(R.id.tv_gift_name),
                    (TextView) convertView.findViewById(R.id.tv_gift_price));
            return convertView;
        }
    };

    ItemGrid(Context context) {
        this(context, null);
    }

    ItemGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPick(view, items.get(position));
                view.setSelected(true);
            }
        });
    }

    void setItems(List<T> list) {
        items = list;
        adapter.notifyDataSetChanged();
    }

    abstract void bind(T item, ImageView icon, TextView name, TextView price);

    abstract void onPick(View view, T item);
}
