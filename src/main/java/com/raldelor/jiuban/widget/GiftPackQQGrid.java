/*
 * A three-column grid that rebuilds one cell per gift pack on each setPacks call, with the name
 * and content on two lines.
 */
package com.raldelor.jiuban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.TextView;

import com.raldelor.jiuban.api.bean.GameGiftPack;

import java.util.List;

public class GiftPackQQGrid extends GridLayout {

    public GiftPackQQGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setPacks(List<GameGiftPack.Pack> packs) {
        // Existing cells are removed first, so repeated calls replace the grid rather than append
        // to it.
        removeAllViews();
        for (GameGiftPack.Pack pack : packs) {
            TextView cell = new TextView(getContext());
            cell.setText(pack.name + "\n" + pack.content);
            addView(cell);
        }
    }
}
