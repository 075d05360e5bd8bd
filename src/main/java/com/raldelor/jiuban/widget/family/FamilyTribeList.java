/*
 * Lists tribes as "name  (member count)" lines, either the first two or all of them. It keeps the
 * last tribe list and the expanded flag, so a new list is shown in whichever mode was last chosen.
 */
package com.raldelor.jiuban.widget.family;

import android.content.Context;
import android.util.AttributeSet;

import com.raldelor.jiuban.ui.family.logic.FamilyInfo;

import java.util.ArrayList;
import java.util.List;

public class FamilyTribeList extends FamilyLineList {
    private OnTribeClickListener listener;
    private List<FamilyInfo.Tribe> tribes = new ArrayList<>();
    /**
     * The expanded flag persists across setTribes calls; it starts collapsed.
     */
    private boolean all = false;

    public interface OnTribeClickListener {
        void onTribeClick(FamilyInfo.Tribe tribe);
    }

    public FamilyTribeList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTribeClickListener(OnTribeClickListener listener) {
        this.listener = listener;
    }

    public void setTribes(List<FamilyInfo.Tribe> tribes) {
        this.tribes = tribes;
        showAll(all);
    }

    public void showAll(boolean all) {
        this.all = all;
        removeAllViews();
        // Five tribes give two lines when collapsed and five when expanded; a single tribe gives
        // one line either way.
        for (int i = 0; i < (all ? tribes.size() : Math.min(2, tribes.size())); i++) {
            final FamilyInfo.Tribe tribe = tribes.get(i);
            // A tribe named Red with 12 members reads "Red  (12)". The listener is read when the
            // line is tapped.
            addLine(tribe.getName() + "  (" + tribe.getMemberCount() + ")", v -> listener.onTribeClick(tribe));
        }
    }
}
