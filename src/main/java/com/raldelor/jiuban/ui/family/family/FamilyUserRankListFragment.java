/*
 * Shows a ranked list of members for a family. The type comes from the fragment arguments, the fid
 * from the activity's "FID" extra, and the period from FamilyLogic.getRankType(), which is read
 * again on every load. The adapter is attached with load as its Loader and owns the
 * "family/user/rank" pages. updateList() reloads from page one.
 */
package com.raldelor.jiuban.ui.family.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.base.BaseFragmentRecyclerView;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;

public class FamilyUserRankListFragment extends BaseFragmentRecyclerView {
    private FamilyLogic familyLogic;
    private int type;
    private int fid;
    private FamilyRowAdapter<FamilyInfo.Member> adapter = new FamilyRowAdapter<FamilyInfo.Member>() {
        @Override
        void bind(Holder holder, FamilyInfo.Member member, int position) {
            // The rank is position + 1, so the first row reads 1.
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
        // Without the extra, fid is 0.
        fid = getActivity().getIntent().getIntExtra("FID", 0);
        familyLogic = getLogic(FamilyLogic.class);
        adapter.attach(pullToLoadView, this::load);
        return view;
    }

    public void updateList() {
        // familyLogic is null before onCreateView, so calls made earlier are ignored.
        if (familyLogic != null) {
            load(true);
        }
    }

    private void load(boolean first) {
        familyLogic.queryPage(adapter, "family/user/rank", FamilyInfo.MemberList.class, first,
                "fid", "" + fid, "type", "" + type, "period", "" + familyLogic.getRankType());
    }
}
