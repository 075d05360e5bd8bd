/*
 * Shows one tab of bonus records, chosen by the type argument, as rows of nickname and amount. The
 * family id comes from the host activity's FID intent extra rather than from fragment arguments.
 * Every family/bonus/record page request sends both values.
 */
package com.raldelor.jiuban.ui.family.family;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.base.BaseFragmentRecyclerView;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;

public class FamilyBonusRecordListFragment extends BaseFragmentRecyclerView {
    private int type;
    private FamilyRowAdapter<FamilyInfo.Record> adapter = new FamilyRowAdapter<FamilyInfo.Record>() {
        @Override
        void bind(Holder holder, FamilyInfo.Record record, int position) {
            holder.title.setText(record.getNickname());
            holder.right.setText(getString(R.string.family_bonus_record_row, record.getAmount()));
        }
    };

    /**
     * Creates the fragment for one record type and stores the type in its arguments, where
     * onCreateView reads it back.
     */
    public static Fragment newInstance(int type) {
        FamilyBonusRecordListFragment fragment = new FamilyBonusRecordListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attach runs only after the base class has created the view, since it uses the inherited
        // pullToLoadView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        type = getArguments().getInt("type");
        // A missing FID extra yields 0, and the page requests then carry fid 0.
        final int fid = getActivity().getIntent().getIntExtra("FID", 0);
        final FamilyLogic familyLogic = getLogic(FamilyLogic.class);
        adapter.attach(pullToLoadView, first -> familyLogic.queryPage(adapter, "family/bonus/record", FamilyInfo.RecordList.class, first,
                "fid", "" + fid, "type", "" + type));
        return view;
    }
}
