// Stand-in for the maker's framework com.fastwork.uibase.widget.pulltoloadview.PullCallback (not served).
package com.fastwork.uibase.widget.pulltoloadview;

/** What PullToLoadView asks of its owner: the next page, or the first page again. */
public interface PullCallback {
    void onLoadMore();

    void onRefresh();
}
