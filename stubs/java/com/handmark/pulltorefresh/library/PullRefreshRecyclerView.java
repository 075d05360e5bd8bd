// Stand-in for com.handmark.pulltorefresh.library.PullRefreshRecyclerView, a RecyclerView extension
// of the pull-to-refresh library (not served): a RecyclerView inside a pull-to-refresh layout.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Fills this frame with a SwipeRefreshLayout holding a vertical RecyclerView; pulling stays off
 * until a non-null listener is set, and each pull then calls that listener with this view.
 */
public class PullRefreshRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;

    public interface OnRefreshListener {
        void onRefresh(PullRefreshRecyclerView refreshView);
    }

    public PullRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.setEnabled(false);
    }

    public RecyclerView getRefreshableView() {
        return recyclerView;
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        refreshLayout.setEnabled(listener != null);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(PullRefreshRecyclerView.this);
            }
        });
    }
}
