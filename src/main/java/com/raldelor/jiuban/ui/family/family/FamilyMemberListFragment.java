/*
 * Lists a family's members with a keyword search. Tapping a row opens that member's profile, and a
 * long press offers a kick. Every page request carries fid and the current keyword. Changing the
 * keyword or a successful kick reloads the list from the first page. Action failures of any kind
 * are shown as toasts.
 */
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
import com.raldelor.jiuban.api.bean.HttpResult;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;
import com.raldelor.jiuban.ui.utils.UIHelper;

public class FamilyMemberListFragment extends ActionBarFragment implements FamilyCallback.FamilyAction {
    TextView tvSearch;
    LinearLayout llSearch;
    PullToLoadView pullToLoadView;

    private FamilyLogic familyLogic;
    private long fid;
    /**
     * The current search text; an empty value requests the unfiltered list, and it is also the
     * prompt's starting text.
     */
    private String keyword = "";
    private FamilyRowAdapter<FamilyInfo.Member> adapter = new FamilyRowAdapter<FamilyInfo.Member>() {
        @Override
        void bind(Holder holder, FamilyInfo.Member member, int position) {
            holder.title.setText(member.getNickname());
            holder.right.setText(member.getTitle());
        }

        @Override
        void onItemClick(FamilyInfo.Member member) {
            // Tapping a row opens that member's profile by uid.
            UIHelper.startProfileActivity(getContext(), member.getUid());
        }

        @Override
        boolean onItemLongClick(final FamilyInfo.Member member) {
            // A long press asks for confirmation first, and only OK sends family/kick. The press
            // is consumed either way.
            FamilyDialogs.confirm(getContext(), getString(R.string.family_member_kick_confirm, member.getNickname()),
                    () -> familyLogic.action("family/kick", HttpResult.class, "fid", "" + fid, "uid", "" + member.getUid()));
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
        adapter.attach(pullToLoadView, this::load);
        return view;
    }

    /**
     * The prompt starts with the current keyword. Confirming replaces the keyword, even with blank
     * text, and reloads from the first page; a blank keyword resets the label to the search hint.
     */
    void onSearchClick() {
        FamilyDialogs.ask(getContext(), R.string.family_member_search, keyword, text -> {
            keyword = text;
            tvSearch.setText(text.length() > 0 ? text : getString(R.string.family_member_search));
            load(true);
        });
    }

    private void load(boolean first) {
        familyLogic.queryPage(adapter, "family/members", FamilyInfo.MemberList.class, first, "fid", "" + fid, "keyword", keyword);
    }

    @Override
    public void onFamilyAction(String path, Object result) {
        // Only kick replies reload the list, from the first page, so that the removed member drops
        // out.
        if (path.equals("family/kick")) {
            load(true);
        }
    }

    @Override
    public void onFamilyActionFail(String path, String msg) {
        ToastHelper.toastBottom(getContext(), msg);
    }
}
