package com.raldelor.jiuban.ui.gift;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.Bag;
import com.fastwork.cache.ImageCache;

import java.util.Arrays;

/**
 * One page (up to eight) of the gift dialog's blessing bags.
 */
public class SeatBagGrid extends ItemGrid<Bag> {
    private OnBagItemClickListener listener;

    public SeatBagGrid(Context context, Bag[] bags) {
        super(context);
        setItems(Arrays.asList(bags));
    }

    public void setOnBagItemClickListener(OnBagItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    void bind(Bag bag, ImageView icon, TextView name, TextView price) {
        ImageCache.getInstance().displayImage(bag.getIcon(), icon);
        name.setText(bag.getName());
        price.setText(getContext().getString(R.string.gift_price_format, bag.getPrice()));
    }

    @Override
    void onPick(View view, Bag bag) {
        if (listener != null) {
            listener.onClickBag(view, bag);
        }
    }

    public interface OnBagItemClickListener {
        void onClickBag(View convertView, Bag bag);
    }
}
