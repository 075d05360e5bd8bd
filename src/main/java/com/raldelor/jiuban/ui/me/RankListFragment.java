/*
 * Shows one ranking list, chosen by the type stored in its arguments, with no paging. updateList
 * queries RankLogic, and results come back through RankListResult tagged with a list type. Each
 * instance applies only results for its own type, so several instances can receive the same
 * callbacks. pullToLoadView also marks whether a view exists: it is null before onCreateView and
 * after onDestroyView, and updateList and both callbacks check it.
 */
package com.raldelor.jiuban.ui.me;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fastwork.cache.ImageCache;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.RankList;
import com.raldelor.jiuban.base.BaseLinearLayoutManager;
import com.raldelor.jiuban.logic.RankLogic;
import com.raldelor.jiuban.logic.callback.RankCallback;

import java.util.ArrayList;
import java.util.List;

public class RankListFragment extends ActionBarFragment implements RankCallback.RankListResult {
    private PullToLoadView pullToLoadView;
    private RankLogic rankLogic;
    private int type;
    private final RankAdapter adapter = new RankAdapter();

    /**
     * The type goes in the arguments bundle so it survives fragment recreation; onCreateView reads
     * it back.
     */
    public static RankListFragment newInstance(int type) {
        RankListFragment fragment = new RankListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_list, container, false);
        // Read before updateList below, which queries by this type.
        type = getArguments().getInt("type");
        rankLogic = getLogic(RankLogic.class);
        pullToLoadView = view.findViewById(R.id.pullToLoadView);
        pullToLoadView.getRecyclerView().setLayoutManager(new BaseLinearLayoutManager(getContext()));
        pullToLoadView.setAdapter(adapter);
        pullToLoadView.getEmptyLayout().setOnRetryClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateList();
            }
        });
        updateList();
        return view;
    }

    /**
     * Public so a host can reload the list; with no view, before creation or after destruction, it
     * does nothing.
     */
    public void updateList() {
        if (pullToLoadView == null) {
            return;
        }
        pullToLoadView.setFirstLoad();
        rankLogic.queryRankList(type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so reload calls and results that come after the view is gone are dropped instead
        // of touching a dead view.
        pullToLoadView = null;
    }

    @Override
    public void onRankList(int listType, RankList list) {
        // A result for another ranking type, or one that arrives with no view, is ignored.
        if (listType != type || pullToLoadView == null) {
            return;
        }
        adapter.setItems(list.getList());
        pullToLoadView.setComplete();
    }

    @Override
    public void onRankListFail(int listType) {
        if (listType == type && pullToLoadView != null) {
            pullToLoadView.setRefreshError();
        }
    }

    /**
     * Keeps its own list of rank items; setItems replaces them all and redraws.
     */
    static class RankAdapter extends RecyclerView.Adapter<RankAdapter.Holder> {
        private final List<RankList.RankItem> items = new ArrayList<>();

        static class Holder extends RecyclerView.ViewHolder {
            TextView index;
            ImageView avatar;
            TextView name;
            TextView value;

            Holder(View view) {
                super(view);
                index = view.findViewById(R.id.tv_rank_index);
                avatar = view.findViewById(R.id.iv_rank_avatar);
                name = view.findViewById(R.id.tv_rank_name);
                value = view.findViewById(R.id.tv_rank_value);
            }
        }

        void setItems(List<RankList.RankItem> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            RankList.RankItem item = items.get(position);
            // The rank is one-based from the position: the first row shows 1 and the tenth shows
            // 10.
            holder.index.setText(String.valueOf(position + 1));
            holder.name.setText(item.getName());
            holder.value.setText(String.valueOf(item.getValue()));
            ImageCache.getInstance().displayImage(item.getAvatar(), holder.avatar);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
