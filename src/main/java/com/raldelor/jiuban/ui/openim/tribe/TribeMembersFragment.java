/*
 * Shows a tribe's members in two paged lists: the full list, requested with an empty key, and a
 * search list, requested with the submitted searchKey. Every request goes through
 * OpenImLogic.queryMembers(tribeId, key, isFirst). onTribeMembers routes each result by its key,
 * sending an empty key to the full list and any other key to the search list, and it replaces the
 * items on a first page and appends them otherwise. The search panel opens from the ll_search
 * click, and any other click closes it.
 */
package com.raldelor.jiuban.ui.openim.tribe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.TribeMember;
import com.raldelor.jiuban.base.BaseLinearLayoutManager;
import com.raldelor.jiuban.openim.OpenImCallback;
import com.raldelor.jiuban.openim.OpenImLogic;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.widget.pulltoloadview.PullCallback;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

import java.util.ArrayList;

public class TribeMembersFragment extends ActionBarFragment implements OpenImCallback.TribeMembers {
    LinearLayout mSearchContactsLayout;
    PullToLoadView pullToLoadView;
    EditText mSearchKey;
    PullToLoadView mSearchListView;

    private long tribeId;
    /**
     * The last submitted search text; callbacks compare their key against it to drop stale search
     * results.
     */
    private String searchKey = "";
    private TribeMemberAdapter mAdapter = new TribeMemberAdapter();
    private TribeMemberAdapter mSearchAdapter = new TribeMemberAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tribe_members, container, false);
        inject(this, view);
        setTitle(R.string.tribe_members);
        tribeId = getArguments().getLong("tribeId");
        setupList(pullToLoadView, mAdapter, false);
        setupList(mSearchListView, mSearchAdapter, true);
        // Submitting a search stores the key, empties the old results and requests the first page;
        // returning true consumes the editor action.
        mSearchKey.setOnEditorActionListener((textView, actionId, event) -> {
            searchKey = textView.getText().toString().trim();
            mSearchAdapter.setItems(new ArrayList<TribeMember>());
            mSearchListView.setLoading(true);
            getLogic(OpenImLogic.class).queryMembers(tribeId, searchKey, true);
            return true;
        });
        pullToLoadView.setFirstLoad();
        pullToLoadView.setLoading(true);
        getLogic(OpenImLogic.class).queryMembers(tribeId, "", true);
        return view;
    }

    /**
     * The search flag picks the key when each request is made, so paging and refresh on the search
     * list use the current searchKey.
     */
    private void setupList(final PullToLoadView list, TribeMemberAdapter adapter, final boolean search) {
        list.getRecyclerView().setLayoutManager(new BaseLinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        list.isLoadMoreEnabled(true);
        list.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                list.setLoading(true);
                getLogic(OpenImLogic.class).queryMembers(tribeId, search ? searchKey : "", false);
            }

            @Override
            public void onRefresh() {
                list.setLoading(true);
                getLogic(OpenImLogic.class).queryMembers(tribeId, search ? searchKey : "", true);
            }
        });
    }

    void onClick(View v) {
        if (v.getId() == R.id.ll_search) {
            mSearchContactsLayout.setVisibility(View.VISIBLE);
            mSearchKey.requestFocus();
        } else {
            // Closing clears only the text box; searchKey and the search results stay as they
            // were.
            mSearchKey.setText("");
            mSearchContactsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTribeMembers(long id, String key, TribeMember.Page page, boolean isFirst) {
        // Drops results for another tribe, results that arrive while the views are unbound, and
        // results for an old search. For example, searching ab and then abc sets searchKey to abc,
        // so a late page keyed ab fails the check and is discarded.
        if (id != tribeId || pullToLoadView == null || !(key.isEmpty() || key.equals(searchKey))) {
            return;
        }
        PullToLoadView list = key.isEmpty() ? pullToLoadView : mSearchListView;
        TribeMemberAdapter adapter = key.isEmpty() ? mAdapter : mSearchAdapter;
        if (isFirst) {
            adapter.setItems(page.getList());
        } else {
            adapter.addItems(page.getList());
        }
        // A more value of 1 enables loading further pages.
        list.setMore(page.getMore() == 1);
        list.setLoading(false);
        list.setComplete();
    }

    @Override
    public void onTribeMembersFail(long id, String key, boolean isFirst) {
        if (id == tribeId && pullToLoadView != null) {
            // Failures are routed by key in the same way as results, but without the searchKey
            // check.
            PullToLoadView list = key.isEmpty() ? pullToLoadView : mSearchListView;
            list.setLoading(false);
            list.setRefreshError();
            ToastHelper.toastBottom(getActivity(), R.string.load_fail);
        }
    }
}
