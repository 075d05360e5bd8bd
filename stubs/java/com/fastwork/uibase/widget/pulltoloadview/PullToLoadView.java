// Stand-in for the maker's framework com.fastwork.uibase.widget.pulltoloadview.PullToLoadView (not served):
// a RecyclerView inside a pull-to-refresh layout, with load-more at the end of the list and an
// EmptyLayout over an empty list.
package com.fastwork.uibase.widget.pulltoloadview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PullToLoadView extends FrameLayout {
    private final MySwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final EmptyLayout emptyLayout;
    private PullCallback pullCallback;
    private boolean loading;
    private boolean more;
    private boolean loadMoreEnabled;

    public PullToLoadView(Context context) {
        this(context, null);
    }

    public PullToLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new MySwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        emptyLayout = new EmptyLayout(context);
        addView(emptyLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (pullCallback != null) {
                    pullCallback.onRefresh();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    private void checkLoadMore() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!loadMoreEnabled || !more || loading || pullCallback == null || adapter == null
                || adapter.getItemCount() == 0
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (lm.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            loading = true;
            pullCallback.onLoadMore();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setPullCallback(PullCallback callback) {
        pullCallback = callback;
    }

    public EmptyLayout getEmptyLayout() {
        return emptyLayout;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void isLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void isPullEnabled(boolean enabled) {
        swipeRefreshLayout.setEnabled(enabled);
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public void setFirstLoad() {
        emptyLayout.hide();
        swipeRefreshLayout.setRefreshing(true);
    }

    public void setComplete() {
        swipeRefreshLayout.setRefreshing(false);
        if (isEmpty()) {
            emptyLayout.showNoData();
        } else {
            emptyLayout.hide();
        }
    }

    public void setRefreshError() {
        swipeRefreshLayout.setRefreshing(false);
        if (isEmpty()) {
            emptyLayout.showError();
        }
    }

    private boolean isEmpty() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        return adapter == null || adapter.getItemCount() == 0;
    }
}
