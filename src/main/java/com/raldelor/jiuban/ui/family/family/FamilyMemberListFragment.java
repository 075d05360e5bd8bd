package com.raldelor.jiuban.ui.family.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;
import com.raldelor.jiuban.ui.utils.UIHelper;

/** The family's members, narrowed by a searched name; a long press moves a member out. */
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
            FamilyDialogs.confirm(getContext(), getString(R.string.family_member_kick_confirm, member.getNickname()),
                    () -> familyLogic.kickMember(fid, member.getUid()));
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
        adapter.attach(pullToLoadView, first -> familyLogic.queryMembers(fid, keyword, first));
        return view;
    }

    void onSearchClick() {
        FamilyDialogs.ask(getContext(), R.string.family_member_search, keyword, text -> {
            keyword = text;
            tvSearch.setText(text.length() > 0 ? text : getString(R.string.family_member_search));
            familyLogic.queryMembers(fid, keyword, true);
        });
    }

    @Override
    public void onMemberList(FamilyInfo.MemberList list, boolean first, boolean more) {
        adapter.show(list.getMembers(), first, more);
    }

    @Override
    public void onMemberListFail(boolean first) {
        adapter.fail();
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
