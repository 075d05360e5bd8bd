package com.raldelor.jiuban.ui.family.family;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
 * One tab of FamilyBonusRecordFragment: the red packs the user took (RECV) or sent (SEND).
 */
public class FamilyBonusRecordListFragment extends BaseFragmentRecyclerView implements FamilyCallback.BonusRecordList {
    private FamilyLogic familyLogic;
    private int type;
    private long fid;
    private FamilyRowAdapter<FamilyInfo.Record> adapter = new FamilyRowAdapter<FamilyInfo.Record>() {
        @Override
        void bind(Holder holder, FamilyInfo.Record record, int position) {
            holder.icon.setImageResource(R.drawable.family_bonus_icon);
            holder.title.setText(record.getNickname());
            holder.right.setText(getString(R.string.family_bonus_record_row, record.getAmount()));
        }
    };

    public static Fragment newInstance(int type) {
        FamilyBonusRecordListFragment fragment = new FamilyBonusRecordListFragment();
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
                familyLogic.queryBonusRecords(fid, type, false);
            }

            @Override
            public void onRefresh() {
                pullToLoadView.setLoading(true);
                familyLogic.queryBonusRecords(fid, type, true);
            }
        });
        pullToLoadView.isLoadMoreEnabled(true);
        pullToLoadView.setFirstLoad();
        familyLogic.queryBonusRecords(fid, type, true);
        return view;
    }

    @Override
    public void onBonusRecordList(int type, FamilyInfo.RecordList list, boolean first, boolean more) {
        if (type != this.type || pullToLoadView == null) {
            return;
        }
        if (first) {
            adapter.setItems(list.getRecords());
        } else {
            adapter.addItems(list.getRecords());
        }
        pullToLoadView.setComplete();
        pullToLoadView.setLoading(false);
        pullToLoadView.setMore(more);
    }

    @Override
    public void onBonusRecordListFail(int type, boolean first) {
        if (type == this.type && pullToLoadView != null) {
            pullToLoadView.setLoading(false);
            pullToLoadView.setRefreshError();
        }
    }
}
