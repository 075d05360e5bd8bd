package com.raldelor.jiuban.ui.family.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.base.BaseLinearLayoutManager;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.widget.pulltoloadview.PullCallback;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

/**
 * The family's members, paged, narrowed by a searched name; a tap opens the member's profile, a
 * long press asks to move the member out of the family.
 */
public class FamilyMemberListFragment extends ActionBarFragment implements FamilyCallback.MemberList {

    TextView tvSearch;
    LinearLayout llSearch;
    PullToLoadView pullToLoadView;

    private FamilyLogic familyLogic;
    private long fid;
    private String keyword = "";
    private FamilyRowAdapter<FamilyInfo.Member> adapter = new FamilyRowAdapter<FamilyInfo.Member>() {
        @Override
        void bind(Holder holder, FamilyInfo.Member member, int position) {
            holder.title.setText(member.getNickname());
            holder.right.setText(member.getTitle());
        }

        @Override
        void onItemClick(FamilyInfo.Member member) {
            UIHelper.startProfileActivity(getContext(), member.getUid());
        }

        @Override
        boolean onItemLongClick(final FamilyInfo.Member member) {
            FamilyDialogs.confirm(getContext(), getString(R.string.family_member_kick_confirm, member.getNickname()), new Runnable() {
                @Override
                public void run() {
                    familyLogic.kickMember(fid, member.getUid());
                }
            });
            return true;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_member_list, container, false);
        inject(this, view);
        setTitle(R.string.family_member);
        fid = getArguments().getInt("fid");
        familyLogic = getLogic(FamilyLogic.class);
        pullToLoadView.getRecyclerView().setLayoutManager(new BaseLinearLayoutManager(getContext()));
        pullToLoadView.setAdapter(adapter);
        pullToLoadView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                pullToLoadView.setLoading(true);
                familyLogic.queryMembers(fid, keyword, false);
            }

            @Override
            public void onRefresh() {
                pullToLoadView.setLoading(true);
                familyLogic.queryMembers(fid, keyword, true);
            }
        });
        pullToLoadView.isLoadMoreEnabled(true);
        pullToLoadView.setFirstLoad();
        familyLogic.queryMembers(fid, keyword, true);
        return view;
    }

    void onSearchClick() {
        FamilyDialogs.ask(getContext(), R.string.family_member_search, keyword, new FamilyDialogs.OnText() {
            @Override
            public void onText(String text) {
                keyword = text;
                tvSearch.setText(text.length() > 0 ? text : getString(R.string.family_member_search));
                pullToLoadView.setFirstLoad();
                familyLogic.queryMembers(fid, keyword, true);
            }
        });
    }

    @Override
    public void onMemberList(FamilyInfo.MemberList list, boolean first, boolean more) {
        if (pullToLoadView == null) {
            return;
        }
        if (first) {
            adapter.setItems(list.getMembers());
        } else {
            adapter.addItems(list.getMembers());
        }
        pullToLoadView.setComplete();
        pullToLoadView.setLoading(false);
        pullToLoadView.setMore(more);
    }

    @Override
    public void onMemberListFail(boolean first) {
        if (pullToLoadView != null) {
            pullToLoadView.setLoading(false);
            pullToLoadView.setRefreshError();
        }
    }

    @Override
    public void onKickMember(long uid) {
        familyLogic.queryMembers(fid, keyword, true);
    }

    @Override
    public void onKickMemberFail(String msg) {
        ToastHelper.toastBottom(getContext(), msg);
    }
}
