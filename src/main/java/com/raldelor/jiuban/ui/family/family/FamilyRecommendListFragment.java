/*
 * Shows a paged list of recommended families for the type stored in the fragment arguments. load()
 * asks FamilyLogic.queryPage for the "family/recommend" path and passes this fragment as the
 * owner. Results come back through onPage or onPageFail, which ignore any owner other than this
 * fragment. The first page is preceded by two extra rows: the current user's own family (or an
 * empty entity) and a second empty entity. Later pages are appended after those rows.
 */
package com.raldelor.jiuban.ui.family.family;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fastwork.uibase.widget.pulltoloadview.PullCallback;
import com.raldelor.jiuban.api.bean.Family;
import com.raldelor.jiuban.api.bean.UserInfo;
import com.raldelor.jiuban.base.BaseFragmentRecyclerView;
import com.raldelor.jiuban.base.BaseLinearLayoutManager;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.logic.UserLogic;
import com.raldelor.jiuban.ui.adapter.RecommendFamilyAdapter;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;

import java.util.ArrayList;
import java.util.List;

public class FamilyRecommendListFragment extends BaseFragmentRecyclerView implements FamilyCallback.PageList {
    private RecommendFamilyAdapter adapter = new RecommendFamilyAdapter(false);

    /**
     * The type goes into the arguments because load() reads it again from getArguments() on every
     * request. A fragment created without this factory has no arguments, and load() would then
     * fail on null.
     */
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
        pullToLoadView.getRecyclerView().setLayoutManager(new BaseLinearLayoutManager(getContext()));
        pullToLoadView.setAdapter(adapter);
        pullToLoadView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                load(false);
            }

            @Override
            public void onRefresh() {
                load(true);
            }
        });
        // A retry tap on the empty layout starts again from the first page, so the two leading
        // rows are rebuilt.
        pullToLoadView.getEmptyLayout().setOnRetryClick(v -> load(true));
        pullToLoadView.isLoadMoreEnabled(true);
        // setFirstLoad() puts the list into its initial loading state, then load(true) fetches
        // page one straight away.
        pullToLoadView.setFirstLoad();
        load(true);
        return view;
    }

    /**
     * first is true for the initial load and for pull-to-refresh, and false for load-more; onPage
     * receives the same flag.
     */
    private void load(boolean first) {
        pullToLoadView.setLoading(true);
        getLogic(FamilyLogic.class).queryPage(this, "family/recommend", FamilyInfo.RecommendResult.class, first,
                "type", "" + getArguments().getInt("type"));
    }

    @Override
    public void onPage(Object owner, FamilyInfo.Page page, boolean first) {
        // Page results carry the owner that was passed to queryPage, so results requested by other
        // objects are ignored here.
        if (owner != this) {
            return;
        }
        // The cast holds because load() always requests FamilyInfo.RecommendResult.
        List<Family.FamilyEntity> families = ((FamilyInfo.RecommendResult) page).getFamilylist();
        if (first) {
            UserInfo userInfo = getLogic(UserLogic.class).getMyUserInfo();
            List<Family.FamilyEntity> rows = new ArrayList<>();
            // Row 0 is the user's family, or an empty entity when there is no user info or no
            // family; row 1 is always empty. For example, 5 fetched families give 7 rows, starting
            // at index 2.
            rows.add(userInfo != null && userInfo.getFamily() != null ? userInfo.getFamily() : new Family.FamilyEntity());
            rows.add(new Family.FamilyEntity());
            rows.addAll(families);
            adapter.setItems(rows);
        } else {
            // Load-more pages are appended after the rows already shown, without adding the two
            // leading rows again.
            adapter.addItems(families);
        }
        pullToLoadView.setComplete();
        pullToLoadView.setLoading(false);
        // hasMore() decides whether scrolling to the end triggers another load.
        pullToLoadView.setMore(page.hasMore());
    }

    @Override
    public void onPageFail(Object owner, boolean first) {
        // On failure, loading stops and a refresh error is shown, while rows that are already
        // loaded stay in place.
        if (owner == this) {
            pullToLoadView.setLoading(false);
            pullToLoadView.setRefreshError();
        }
    }
}
