package com.raldelor.jiuban.ui.openim.tribe;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.TribeMember;
import com.raldelor.jiuban.api.bean.TribeMemberList;
import com.raldelor.jiuban.base.BaseLinearLayoutManager;
import com.raldelor.jiuban.openim.OpenImCallback;
import com.raldelor.jiuban.openim.OpenImLogic;
import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.widget.pulltoloadview.PullCallback;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

import java.util.ArrayList;

/**
 * The paged member list of a tribe. The search entry opens a second list over it that pages the
 * members matching the typed text; cancel closes it.
 */
public class TribeMembersFragment extends ActionBarFragment implements OpenImCallback.TribeMembers {
    private static final String TAG = "TribeMembersFragment";

    LinearLayout mSearchContactsLayout;
    PullToLoadView pullToLoadView;
    EditText mSearchKey;
    PullToLoadView mSearchListView;

    private long tribeId;
    private String searchKey = "";
    private OpenImLogic openImLogic;
    private TribeMemberAdapter mAdapter;
    private TribeMemberAdapter mSearchAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tribeId = getArguments().getLong("tribeId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tribe_members, container, false);
        inject(this, view);
        setTitle(R.string.tribe_members);
        openImLogic = getLogic(OpenImLogic.class);

        mAdapter = new TribeMemberAdapter();
        setupList(pullToLoadView, mAdapter, false);
        mSearchAdapter = new TribeMemberAdapter();
        setupList(mSearchListView, mSearchAdapter, true);

        mSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchKey = s.toString().trim();
                mSearchAdapter.setItems(new ArrayList<TribeMember>());
                if (searchKey.length() > 0) {
                    mSearchListView.setFirstLoad();
                    mSearchListView.setLoading(true);
                    openImLogic.queryFirstMembers(tribeId, searchKey);
                }
            }
        });

        pullToLoadView.setFirstLoad();
        pullToLoadView.setLoading(true);
        openImLogic.queryFirstMembers(tribeId, "");
        return view;
    }

    private void setupList(final PullToLoadView list, TribeMemberAdapter adapter, final boolean search) {
        list.getRecyclerView().setLayoutManager(new BaseLinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        list.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                list.setLoading(true);
                openImLogic.queryMoreMembers(tribeId, search ? searchKey : "");
            }

            @Override
            public void onRefresh() {
                list.setLoading(true);
                openImLogic.queryFirstMembers(tribeId, search ? searchKey : "");
            }
        });
        list.getEmptyLayout().setOnRetryClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list.setLoading(true);
                openImLogic.queryFirstMembers(tribeId, search ? searchKey : "");
            }
        });
        list.isLoadMoreEnabled(true);
    }

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                mSearchContactsLayout.setVisibility(View.VISIBLE);
                mSearchKey.requestFocus();
                break;
            case R.id.aliwx_cancel_search:
                mSearchKey.setText("");
                mSearchContactsLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onTribeMembers(long id, String key, TribeMemberList list, boolean isFirst, boolean more) {
        if (id != tribeId || pullToLoadView == null) {
            return;
        }
        Logger.info(TAG, "TribeMembersFragment::onTribeMembers key: %s size: %d", key, list.getList().size());
        PullToLoadView view;
        TribeMemberAdapter adapter;
        if (key.length() == 0) {
            view = pullToLoadView;
            adapter = mAdapter;
        } else if (key.equals(searchKey)) {
            view = mSearchListView;
            adapter = mSearchAdapter;
        } else {
            return;
        }
        view.setMore(more);
        if (isFirst) {
            adapter.setItems(list.getList());
        } else {
            adapter.addItems(list.getList());
        }
        view.setLoading(false);
        view.setComplete();
    }

    @Override
    public void onTribeMembersFail(long id, String key, boolean isFirst) {
        if (id != tribeId || pullToLoadView == null) {
            return;
        }
        PullToLoadView view = key.length() == 0 ? pullToLoadView : mSearchListView;
        if (isFirst) {
            view.setRefreshError();
        } else {
            view.setLoading(false);
            view.setComplete();
            ToastHelper.toastBottom(getActivity(), R.string.tribe_load_fail);
        }
    }
}
