/*
 * Lists members by nickname only, one line each, with no click action. Each call to setSigns
 * replaces the earlier lines.
 */
package com.raldelor.jiuban.widget.family;

import android.content.Context;
import android.util.AttributeSet;

import com.raldelor.jiuban.ui.family.logic.FamilyInfo;

import java.util.List;

public class FamilySignList extends FamilyLineList {

    public FamilySignList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSigns(List<FamilyInfo.Member> signs) {
        removeAllViews();
        for (FamilyInfo.Member member : signs) {
            addLine(member.getNickname(), null);
        }
    }
}
