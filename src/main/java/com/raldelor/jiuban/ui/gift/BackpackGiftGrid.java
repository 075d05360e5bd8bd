package com.raldelor.jiuban.ui.gift;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.BackpackGift;
import com.fastwork.cache.ImageCache;

import java.util.Arrays;

/**
 * One page (up to eight) of the gift dialog's backpack, each gift with the count held.
 */
public class BackpackGiftGrid extends ItemGrid<BackpackGift> {
    private OnBackpackItemClickListener listener;

    public BackpackGiftGrid(Context context, BackpackGift[] gifts) {
        super(context);
        setItems(Arrays.asList(gifts));
    }

    public void setOnBackpackItemClickListener(OnBackpackItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    void bind(BackpackGift gift, ImageView icon, TextView name, TextView count) {
        ImageCache.getInstance().displayImage(gift.getIcon(), icon);
        name.setText(gift.getName());
        count.setText(getContext().getString(R.string.gift_backpack_count_format, gift.getCount()));
    }

    @Override
    void onPick(View view, BackpackGift gift) {
        if (listener != null) {
            listener.onClickBackpackGift(view, gift);
        }
    }

    public interface OnBackpackItemClickListener {
        void onClickBackpackGift(View convertView, BackpackGift gift);
    }
}
