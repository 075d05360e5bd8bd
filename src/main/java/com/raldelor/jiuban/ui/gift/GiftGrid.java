/*
 * Gift picker grid that gives ItemGrid each gift's icon, name and formatted price, and forwards a
 * tapped gift to the listener set through setOnGiftItemClickListener.
 */
package com.raldelor.jiuban.ui.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.Gift;

public class GiftGrid extends ItemGrid<Gift> {
    private OnGiftItemClickListener listener;

    public GiftGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGiftItemClickListener(OnGiftItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String icon(Gift gift) {
        return gift.getIcon();
    }

    @Override
    protected String name(Gift gift) {
        return gift.getName();
    }

    @Override
    protected String label(Gift gift) {
        // The price goes through the gift_price_format resource, the same one SeatBagGrid uses for
        // bags.
        return getContext().getString(R.string.gift_price_format, gift.getPrice());
    }

    @Override
    protected void onPick(View view, Gift gift) {
        // Without a listener, a tap still marks the cell selected in ItemGrid but is passed to no
        // one.
        if (listener != null) {
            listener.onClickGift(view, gift);
        }
    }

    public interface OnGiftItemClickListener {
        void onClickGift(View view, Gift item);
    }
}
