package com.raldelor.jiuban.ui.gift;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.Gift;
import com.fastwork.cache.ImageCache;

import java.util.Arrays;

/**
 * One page (up to eight) of the gift dialog's gifts.
 */
public class SeatGiftGrid extends ItemGrid<Gift> {
    private OnGiftItemClickListener listener;

    public SeatGiftGrid(Context context, Gift[] gifts) {
        super(context);
        setItems(Arrays.asList(gifts));
    }

    public void setOnGiftItemClickListener(OnGiftItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    void bind(Gift gift, ImageView icon, TextView name, TextView price) {
        ImageCache.getInstance().displayImage(gift.getIcon(), icon);
        name.setText(gift.getName());
        price.setText(getContext().getString(R.string.gift_price_format, gift.getPrice()));
    }

    @Override
    void onPick(View view, Gift gift) {
        if (listener != null) {
            listener.onClickGift(view, gift);
        }
    }

    public interface OnGiftItemClickListener {
        void onClickGift(View convertView, Gift gift);
    }
}
