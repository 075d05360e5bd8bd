/*
 * Paged user list for one relation type, built on MeListFragment. The type comes from the
 * arguments and selects the RelationLogic query. It also decides which callbacks apply, because
 * results for other types are ignored. Tapping a row opens that user's profile.
 */
package com.raldelor.jiuban.ui.me;

import android.os.Bundle;
import android.view.View;

import com.raldelor.jiuban.api.bean.RelationList;
import com.raldelor.jiuban.api.bean.UserInfo;
import com.raldelor.jiuban.logic.RelationLogic;
import com.raldelor.jiuban.logic.callback.RelationCallback;
import com.raldelor.jiuban.ui.utils.UIHelper;

public class RelationListFragment extends MeListFragment<UserInfo> implements RelationCallback.RelationListResult {
    private RelationLogic relationLogic;
    private int relationType;

    /**
     * Stores the type under RelationFragment.TYPE, the key onCreate reads.
     */
    public static RelationListFragment newInstance(int relationType) {
        RelationListFragment fragment = new RelationListFragment();
        Bundle args = new Bundle();
        args.putInt(RelationFragment.TYPE, relationType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, not onCreateView, because the base onCreateView calls loadFirst, which
        // needs both the type and the logic.
        relationType = getArguments().getInt(RelationFragment.TYPE);
        relationLogic = getLogic(RelationLogic.class);
    }

    @Override
    protected void loadFirst() {
        relationLogic.queryFirstRelationList(relationType);
    }

    @Override
    protected void loadMore() {
        relationLogic.queryMoreRelationList(relationType);
    }

    /**
     * Only title and detail are set; the value view is left as the layout defines it.
     */
    @Override
    protected void bindRow(MeRowAdapter.Row row, UserInfo item) {
        row.title.setText(item.getNick());
        row.detail.setText("ID " + item.getUserID());
    }

    @Override
    protected void onRowClick(View view, UserInfo item) {
        UIHelper.startProfileActivity(getContext(), item.getUserID());
    }

    @Override
    public void onRelationList(int type, RelationList list, boolean isFirst) {
        if (type == relationType) {
            showPage(list.list, isFirst, list.more == 1);
        }
    }

    @Override
    public void onRelationListFail(int type, boolean isFirst) {
        if (type == relationType) {
            showFail(isFirst);
        }
    }
}
