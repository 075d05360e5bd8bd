/*
 * Conversation list: reloads the conversations on every resume and shows each one with title, last
 * content, time, sticky tag and avatar. Rows for tribe join requests open the request screen; all
 * others open the tribe info screen, both by the conversation's target id. Results replace the
 * whole list, and both callbacks check that a view or activity still exists before touching UI.
 */
package com.raldelor.jiuban.ui.openim;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.Conversation;
import com.raldelor.jiuban.base.BaseLinearLayoutManager;
import com.raldelor.jiuban.openim.OpenImCallback;
import com.raldelor.jiuban.openim.OpenImLogic;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.cache.ImageCache;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConversationListFragment extends ActionBarFragment implements OpenImCallback.Conversations {
    private RecyclerView conversationList;
    /**
     * Kept final and filled in place, so the adapter created in onCreateView always reads this
     * same list.
     */
    private final List<Conversation> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation_list, container, false);
        setTitle(R.string.conversation_title);
        conversationList = view.findViewById(R.id.conversation_list);
        conversationList.setLayoutManager(new BaseLinearLayoutManager(getContext()));
        // The adapter is anonymous and not kept in a field; onConversations reaches it again
        // through getAdapter.
        conversationList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_conversation, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final Conversation item = items.get(position);
                View row = holder.itemView;
                ((TextView) row.findViewById(R.id.tv_title)).setText(item.getTitle());
                ((TextView) row.findViewById(R.id.tv_content)).setText(item.getContent());
                ((TextView) row.findViewById(R.id.tv_time)).setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(item.getTime())));
                // A sticky value of 1 shows the pinned tag; any other value hides it.
                row.findViewById(R.id.tv_sticky).setVisibility(item.getSticky() == 1 ? View.VISIBLE : View.GONE);
                ImageCache.getInstance().displayImage(item.getAvatar(), (ImageView) row.findViewById(R.id.iv_avatar));
                row.setOnClickListener(v -> {
                    // The row's type picks the screen: TYPE_TRIBE_REQUEST opens the apply screen,
                    // any other type opens tribe info.
                    if (item.getType() == Conversation.TYPE_TRIBE_REQUEST) {
                        UIHelper.startTribeApplyActivity(getActivity(), item.getTargetId());
                    } else {
                        UIHelper.startTribeInfoActivity(getActivity(), item.getTargetId());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying in onResume refreshes the list each time the user returns, for example after
        // handling a request.
        getLogic(OpenImLogic.class).queryConversations();
    }

    @Override
    public void onConversations(List<Conversation> list) {
        // Results that arrive before onCreateView has set up the list are dropped.
        if (conversationList != null) {
            items.clear();
            // Clearing first makes each result a full replacement rather than an append.
            items.addAll(list);
            conversationList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onConversationsFail(String msg) {
        // Skips the toast once the fragment is detached; a blank message falls back to load_fail.
        if (getActivity() != null) {
            ToastHelper.toastBottom(getActivity(), TextUtils.isEmpty(msg) ? getString(R.string.load_fail) : msg);
        }
    }
}
