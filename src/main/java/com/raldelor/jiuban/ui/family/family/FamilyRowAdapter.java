/*
 * Generic RecyclerView adapter for family screens that use the one-line item_family_row layout;
 * subclasses supply bind() and may override the click handlers. attach() wires the adapter into a
 * PullToLoadView, registers it with NotificationCenter until that view detaches, and routes
 * refresh, load-more and retry to the caller's Loader. Page results whose owner is this adapter
 * replace the items on the first page and append to them otherwise. Screens that only call
 * setItems() can use the adapter without attach().
 */
package com.raldelor.jiuban.ui.family.family;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fastwork.uibase.widget.pulltoloadview.PullCallback;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.base.BaseLinearLayoutManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;

import java.util.ArrayList;
import java.util.List;

abstract class FamilyRowAdapter<T> extends RecyclerView.Adapter<FamilyRowAdapter.Holder> implements FamilyCallback.PageList {
    /**
     * Replaced by setItems() and by first pages, and appended to by later pages.
     */
    protected List<T> items = new ArrayList<>();
    /**
     * Set only by attach(). onPage and onPageFail dereference it, so an adapter used as a page
     * owner must be attached first.
     */
    private PullToLoadView view;

    /**
     * Called with true for the first page or a refresh and with false for the next page; it must
     * send a request with this adapter as the owner.
     */
    interface Loader {
        void load(boolean first);
    }

    /**
     * Caches the four views of item_family_row so bind() can fill them without looking them up
     * again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView sub;
        TextView right;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            title = view.findViewById(R.id.tv_title);
            sub = view.findViewById(R.id.tv_sub);
            right = view.findViewById(R.id.tv_right);
        }
    }

    abstract void bind(Holder holder, T item, int position);

    void onItemClick(T item) {}

    boolean onItemLongClick(T item) {
        return false;
    }

    /**
     * Registration with NotificationCenter is undone when the PullToLoadView detaches from its
     * window, so a closed screen stops receiving page results. The method then sets the layout
     * manager and the pull, retry and load-more hooks, and loads the first page at once.
     */
    void attach(PullToLoadView view, final Loader loader) {
        this.view = view;
        NotificationCenter.INSTANCE.addObserver(this);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {}

            @Override
            public void onViewDetachedFromWindow(View v) {
                NotificationCenter.INSTANCE.removeObserver(FamilyRowAdapter.this);
            }
        });
        view.getRecyclerView().setLayoutManager(new BaseLinearLayoutManager(view.getContext()));
        view.setAdapter(this);
        view.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                // The pull hooks mark the view as loading before calling the loader; onPage and
                // onPageFail clear that state.
                FamilyRowAdapter.this.view.setLoading(true);
                loader.load(false);
            }

            @Override
            public void onRefresh() {
                FamilyRowAdapter.this.view.setLoading(true);
                loader.load(true);
            }
        });
        view.getEmptyLayout().setOnRetryClick(v -> loader.load(true));
        view.isLoadMoreEnabled(true);
        view.setFirstLoad();
        loader.load(true);
    }

    void setItems(List<T> list) {
        // The list is copied, so later changes to the caller's list do not affect the rows shown.
        items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPage(Object owner, FamilyInfo.Page page, boolean first) {
        // Ignores pages requested for other owners, since every observer receives every page.
        if (owner != this) {
            return;
        }
        if (first) {
            // This unchecked cast relies on the loader requesting a page class whose items() are
            // of type T.
            items = new ArrayList<>((List<T>) page.items());
        } else {
            items.addAll((List<T>) page.items());
        }
        notifyDataSetChanged();
        view.setComplete();
        view.setLoading(false);
        // Load-more stays enabled only while the server reports more pages.
        view.setMore(page.hasMore());
    }

    @Override
    public void onPageFail(Object owner, boolean first) {
        if (owner == this) {
            view.setLoading(false);
            view.setRefreshError();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final T item = items.get(position);
        // Recycled holders still carry text from earlier rows, so sub and right are cleared before
        // bind(); a bind() that leaves them alone shows them empty.
        holder.sub.setText("");
        holder.right.setText("");
        bind(holder, item, position);
        // Each listener captures the item at this position when it is bound.
        holder.itemView.setOnClickListener(v -> onItemClick(item));
        holder.itemView.setOnLongClickListener(v -> onItemLongClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
