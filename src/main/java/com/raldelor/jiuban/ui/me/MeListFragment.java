/*
 * Base for paged list screens: it wires a PullToLoadView to one MeRowAdapter and leaves fetching
 * and row binding to subclasses. A subclass starts a request in loadFirst or loadMore and reports
 * back through showPage or showFail. The isFirst flag it passes decides whether rows are replaced
 * or appended, and how a failure is shown.
 */
package com.raldelor.jiuban.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.widget.pulltoloadview.PullCallback;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

import java.util.List;

public abstract class MeListFragment<T> extends ActionBarFragment {
    PullToLoadView pullToLoadView;
    TextView tvHeader;

    /**
     * Created with the fragment instance, so the same adapter is reattached whenever the view is
     * rebuilt; its two hooks forward to bindRow and onRowClick.
     */
    protected final MeRowAdapter<T> adapter = new MeRowAdapter<T>() {
        @Override
        protected void bind(Row row, T item) {
            bindRow(row, item);
        }

        @Override
        protected void onItemClick(View view, T item) {
            onRowClick(view, item);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me_list, container, false);
        tvHeader = view.findViewById(R.id.tv_list_header);
        pullToLoadView = view.findViewById(R.id.pullToLoadView);
        // Every subclass shows this same empty-list message.
        pullToLoadView.getEmptyLayout().setNoDataMessage(getString(R.string.income_record_empty));
        pullToLoadView.setAdapter(adapter);
        pullToLoadView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                // Loading is set before the request; showPage and showFail clear it.
                pullToLoadView.setLoading(true);
                loadMore();
            }

            @Override
            public void onRefresh() {
                loadFirst();
            }
        });
        // Retry puts the view back in its first-load state before reloading page one.
        pullToLoadView.getEmptyLayout().setOnRetryClick(v -> {
            pullToLoadView.setFirstLoad();
            loadFirst();
        });
        pullToLoadView.isLoadMoreEnabled(true);
        // loadFirst runs inside onCreateView, so a subclass must have its logic and arguments
        // ready in onCreate.
        pullToLoadView.setFirstLoad();
        loadFirst();
        return view;
    }

    protected abstract void loadFirst();

    protected abstract void loadMore();

    protected abstract void bindRow(MeRowAdapter.Row row, T item);

    protected void onRowClick(View view, T item) {
    }

    protected void showPage(List<T> list, boolean isFirst, boolean more) {
        if (isFirst) {
            adapter.setItems(list);
        } else {
            adapter.addItems(list);
        }
        pullToLoadView.setComplete();
        pullToLoadView.setMore(more);
        pullToLoadView.setLoading(false);
    }

    /**
     * A first-page failure switches the list to its error state; a later page failure only toasts
     * and keeps the rows already loaded.
     */
    protected void showFail(boolean isFirst) {
        pullToLoadView.setLoading(false);
        if (isFirst) {
            pullToLoadView.setRefreshError();
        } else {
            ToastHelper.toastBottom(getActivity(), R.string.load_fail);
        }
    }
}
