package com.raldelor.jiuban.widget.family;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.raldelor.jiuban.ui.family.logic.FamilyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The family's tribes (IM groups): the first two, or all of them after showAll().
 */
public class FamilyTribeList extends FamilyLineList {
    private static final int FOLDED_COUNT = 2;

    public interface OnTribeClickListener {
        void onTribeClick(FamilyInfo.Tribe tribe);
    }

    private OnTribeClickListener listener;
    private List<FamilyInfo.Tribe> tribes = new ArrayList<>();
    private boolean all = false;

    public FamilyTribeList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTribeClickListener(OnTribeClickListener listener) {
        this.listener = listener;
    }

    public void setTribes(List<FamilyInfo.Tribe> tribes) {
        this.tribes = tribes;
        show();
    }

    public void showAll() {
        all = true;
        show();
    }

    private void show() {
        removeAllViews();
        int shown = all ? tribes.size() : Math.min(FOLDED_COUNT, tribes.size());
        for (int i = 0; i < shown; i++) {
            final FamilyInfo.Tribe tribe = tribes.get(i);
            addLine(tribe.getName() + "  (" + tribe.getMemberCount() + ")", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTribeClick(tribe);
                    }
                }
            });
        }
    }
}
