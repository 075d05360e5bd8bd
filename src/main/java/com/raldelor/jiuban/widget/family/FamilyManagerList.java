package com.raldelor.jiuban.widget.family;

import android.content.Context;
import android.util.AttributeSet;

import com.raldelor.jiuban.ui.family.logic.FamilyInfo;

import java.util.List;

public class FamilyManagerList extends FamilyLineList {

    public FamilyManagerList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setManagers(List<FamilyInfo.Member> managers) {
        removeAllViews();
        for (FamilyInfo.Member member : managers) {
            // Each manager becomes one line with no click action, made of the nickname, two spaces
            // and the title. Every call replaces the earlier list.
            addLine(member.getNickname() + "  " + member.getTitle(), null);
        }
    }
}
