package com.raldelor.jiuban.ui.family.family;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldelor.jiuban.api.bean.Family;
import com.raldelor.jiuban.api.bean.UserInfo;
import com.raldelor.jiuban.base.BaseFragmentRecyclerView;
import com.raldelor.jiuban.base.BaseLinearLayoutManager;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.logic.UserLogic;
import com.raldelor.jiuban.ui.adapter.RecommendFamilyAdapter;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;
import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.uibase.widget.pulltoloadview.PullCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of FamilyRecommendFragment: the recommended families of one type, after the user's own
 * family (or the "no family" entry) and the search entry.
 */
public class FamilyRecommendListFragment extends BaseFragmentRecyclerView implements FamilyCallback.RecommendTypeList {
    private static final String TAG = "FamilyRecommendListFragment";
    private RecommendFamilyAdapter adapter = new RecommendFamilyAdapter();
    private FamilyLogic familyLogic;
    private int type;

    public static Fragment newInstance(int type) {
        FamilyRecommendListFragment fragment = new FamilyRecommendListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        type = getArguments().getInt("type");
        familyLogic = getLogic(FamilyLogic.class);
        pullToLoadView.getRecyclerView().setLayoutManager(new BaseLinearLayoutManager(getContext()));
        pullToLoadView.setAdapter(adapter);
        pullToLoadView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                pullToLoadView.setLoading(true);
                familyLogic.queryRecommendList(type, false);
            }

            @Override
            public void onRefresh() {
                pullToLoadView.setLoading(true);
                familyLogic.queryRecommendList(type, true);
            }
        });
        pullToLoadView.getEmptyLayout().setOnRetryClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pullToLoadView.setLoading(true);
                familyLogic.queryRecommendList(type, true);
            }
        });
        pullToLoadView.isLoadMoreEnabled(true);
        pullToLoadView.setFirstLoad();
        pullToLoadView.setLoading(true);
        familyLogic.queryRecommendList(type, true);
        return view;
    }

    @Override
    public void onRecommendTypeList(int type, FamilyInfo.RecommendResult result, boolean first, boolean more) {
        if (type != this.type || pullToLoadView == null) {
            return;
        }
        Logger.info(TAG, "FamilyRecommendListFragment::onRecommendTypeList type: " + type);
        if (first) {
            UserInfo userInfo = getLogic(UserLogic.class).getMyUserInfo();
            List<Family.FamilyEntity> families = new ArrayList<>();
            families.add(userInfo != null && userInfo.getFamily() != null ? userInfo.getFamily() : new Family.FamilyEntity());
            families.add(new Family.FamilyEntity());
            families.addAll(result.getFamilylist());
            adapter.setItems(families);
        } else {
            adapter.addItems(result.getFamilylist());
        }
        pullToLoadView.setComplete();
        pullToLoadView.setLoading(false);
        pullToLoadView.setMore(more);
    }

    @Override
    public void onRecommendTypeListFail(int type, boolean first) {
        if (type != this.type || pullToLoadView == null) {
            return;
        }
        Logger.info(TAG, "FamilyRecommendListFragment::onRecommendTypeListFail type: " + type);
        pullToLoadView.setLoading(false);
        if (first) {
            pullToLoadView.setRefreshError();
        }
    }
}
