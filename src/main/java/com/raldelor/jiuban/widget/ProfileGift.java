/*
 * Shows a list of gifts as plain text, with one "name xcount" line per gift.
 */
package com.raldelor.jiuban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.raldelor.jiuban.api.bean.SpaceInfo;

import java.util.List;

public class ProfileGift extends TextView {
    public ProfileGift(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifts(List<SpaceInfo.GiftItem> gifts) {
        StringBuilder text = new StringBuilder();
        if (gifts != null) {
            for (SpaceInfo.GiftItem gift : gifts) {
                // A newline goes before every entry except the first. Gifts (Rose, 3) and (Car, 1)
                // give "Rose x3\nCar x1", with no leading or trailing line break.
                text.append(text.length() == 0 ? "" : "\n").append(gift.name).append(" x").append(gift.count);
            }
        }
        // Null or empty input sets empty text, which clears any earlier list.
        setText(text);
    }
}
