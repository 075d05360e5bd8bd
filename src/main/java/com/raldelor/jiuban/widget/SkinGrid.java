/*
 * Shows a three-column grid of checkboxes, one per skin, each checked at first according to the
 * skin's wanted flag. getWanted reads back the ids of the boxes that are checked at the time it is
 * called.
 */
package com.raldelor.jiuban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.GridLayout;

import com.raldelor.jiuban.api.bean.SkinList;

import java.util.ArrayList;
import java.util.List;

public class SkinGrid extends GridLayout {

    public SkinGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setSkins(List<SkinList.Skin> skins) {
        removeAllViews();
        for (SkinList.Skin skin : skins) {
            CheckBox box = new CheckBox(getContext());
            box.setText(skin.name);
            box.setChecked(skin.wanted);
            // The skin id is stored on the tag so that getWanted can map a box back to its skin
            // without keeping a separate list.
            box.setTag(skin.id);
            addView(box);
        }
    }

    public List<Long> getWanted() {
        List<Long> ids = new ArrayList<>();
        // Ids come back in grid order: with skins 7, 8 and 9 and the first and third checked, the
        // result is [7, 9]. If nothing is checked, the list is empty.
        for (int i = 0; i < getChildCount(); i++) {
            CheckBox box = (CheckBox) getChildAt(i);
            if (box.isChecked()) {
                ids.add((Long) box.getTag());
            }
        }
        return ids;
    }
}
