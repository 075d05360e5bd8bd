/*
 * Grid of bag items built from an array, with labels in the same price format as gifts and taps
 * passed to OnBagItemClickListener.
 */
package com.raldelor.jiuban.ui.gift;

import android.content.Context;
import android.view.View;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.Bag;

import java.util.Arrays;

public class SeatBagGrid extends ItemGrid<Bag> {
    private OnBagItemClickListener listener;

    public SeatBagGrid(Context context, Bag[] bags) {
        super(context, null);
        // Arrays.asList wraps the array without copying, so the grid reads the caller's array
        // directly.
        setItems(Arrays.asList(bags));
    }

    public void setOnBagItemClickListener(OnBagItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String icon(Bag bag) {
        return bag.getIcon();
    }

    @Override
    protected String name(Bag bag) {
        return bag.getName();
    }

    @Override
    protected String label(Bag bag) {
        return getContext().getString(R.string.gift_price_format, bag.getPrice());
    }

    @Override
    protected void onPick(View view, Bag bag) {
        // Called without a null check, so a listener must be set before the grid can be tapped.
        listener.onClickBag(view, bag);
    }

    public interface OnBagItemClickListener {
        void onClickBag(View convertView, Bag bag);
    }
}
