package com.raldelor.jiuban.ui.gift;

import android.content.Context;
import android.view.View;

import com.raldelor.jiuban.api.bean.Gift;

import java.util.Arrays;

/**
 * A GiftGrid built from an array of gifts, with its own listener type and listener field.
 */
public class SeatGiftGrid extends GiftGrid {
    private OnGiftItemClickListener listener;

    public SeatGiftGrid(Context context, Gift[] gifts) {
        super(context, null);
        setItems(Arrays.asList(gifts));
    }

    public void setOnGiftItemClickListener(OnGiftItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Overrides GiftGrid's tap handling, so only a listener set through this class's setter
     * receives taps, and one must be set before any tap.
     */
    @Override
    protected void onPick(View view, Gift gift) {
        listener.onClickGift(view, gift);
    }

    public interface OnGiftItemClickListener {
        void onClickGift(View convertView, Gift gift);
    }
}
