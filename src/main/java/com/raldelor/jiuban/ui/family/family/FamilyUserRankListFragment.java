package com.raldelor.jiuban.ui.family.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.base.BaseFragmentRecyclerView;
import com.raldelor.jiuban.base.BaseLinearLayoutManager;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;
import com.fastwork.uibase.widget.pulltoloadview.PullCallback;

/**
 * One tab of FamilyUserRankFragment: the members ranked by one value over the period that
 * FamilyLogic's rank type holds.
 */
public class FamilyUserRankListFragment extends BaseFragmentRecyclerView implements FamilyCallback.UserRankList {
    private FamilyLogic familyLogic;
    private int type;
    private long fid;
    private FamilyRowAdapter<FamilyInfo.Member> adapter = new FamilyRowAdapter<FamilyInfo.Member>() {
        @Override
        void bind(Holder holder, FamilyInfo.Member member, int position) {
            holder.title.setText(getString(R.string.family_rank_row, position + 1, member.getNickname()));
            holder.right.setText(String.valueOf(member.getValue()));
        }
    };

    public static FamilyUserRankListFragment newInstance(int type) {
        FamilyUserRankListFragment fragment = new FamilyUserRankListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        type = getArguments().getInt("type");
        fid = getActivity().getIntent().getIntExtra("FID", 0);
        familyLogic = getLogic(FamilyLogic.class);
        pullToLoadView.getRecyclerView().setLayoutManager(new BaseLinearLayoutManager(getContext()));
        pullToLoadView.setAdapter(adapter);
        pullToLoadView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                pullToLoadView.setLoading(true);
                familyLogic.queryUserRank(fid, type, false);
            }

            @Override
            public void onRefresh() {
                updateList();
            }
        });
        pullToLoadView.isLoadMoreEnabled(true);
        updateList();
        return view;
    }

    /** Loads the first page again; a page whose view is not made yet loads when it is. */
    public void updateList() {
        if (pullToLoadView == null) {
            return;
        }
        pullToLoadView.setFirstLoad();
        pullToLoadView.setLoading(true);
        familyLogic.queryUserRank(fid, type, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pullToLoadView = null;
    }

    @Override
    public void onUserRankList(int type, FamilyInfo.MemberList list, boolean first, boolean more) {
        if (type != this.type || pullToLoadView == null) {
            return;
        }
        if (first) {
            adapter.setItems(list.getMembers());
        } else {
            adapter.addItems(list.getMembers());
        }
        pullToLoadView.setComplete();
        pullToLoadView.setLoading(false);
        pullToLoadView.setMore(more);
    }

    @Override
    public void onUserRankListFail(int type, boolean first) {
        if (type == this.type && pullToLoadView != null) {
            pullToLoadView.setLoading(false);
            pullToLoadView.setRefreshError();
        }
    }
}
