/*
 * A vertical list that rebuilds itself from the managers it is given, with one text row per
 * manager.
 */
package com.raldelor.jiuban.ui.openim.tribe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.Tribe;
import com.raldelor.jiuban.api.bean.TribeMember;

import java.util.List;

public class TribeManagerList extends LinearLayout {

    public TribeManagerList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Old rows are cleared first, so repeated calls replace the list. Each row shows the nick, two
     * spaces, and then the owner label for ROLE_OWNER or the manager label for any other role.
     */
    public void setManagers(List<TribeMember> managers) {
        removeAllViews();
        for (TribeMember member : managers) {
            TextView line = new TextView(getContext());
            line.setText(member.getTribeNick() + "  " + getContext().getString(member.getRole() == Tribe.ROLE_OWNER
                    ? R.string.tribe_role_owner : R.string.tribe_role_manager));
            addView(line);
        }
    }
}
