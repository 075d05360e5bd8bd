/*
 * A vertical list that rebuilds one text row per gift pack on every setPacks call, showing the
 * pack name with either its content or a locked label.
 */
package com.raldelor.jiuban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.GameGiftPack;

import java.util.List;

public class GameGiftList extends LinearLayout {

    public GameGiftList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPacks(List<GameGiftPack.Pack> packs) {
        removeAllViews();
        for (GameGiftPack.Pack pack : packs) {
            TextView row = new TextView(getContext());
            // locked == 1 shows the locked string in place of the content; any other value shows
            // the content.
            row.setText(pack.name + "：" + (pack.locked == 1 ? getContext().getString(R.string.game_gift_locked) : pack.content));
            addView(row);
        }
    }
}
