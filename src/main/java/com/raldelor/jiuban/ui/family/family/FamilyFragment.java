package com.raldelor.jiuban.ui.family.family;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.Family;
import com.raldelor.jiuban.base.BaseLinearLayoutManager;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.logic.callback.NoticeCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.cache.ImageCache;
import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.components.CircleImageView;
import com.fastwork.uibase.widget.pulltoloadview.PullCallback;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;

/**
 * A family's info: logo, QQ group (a long press copies it), notice, members, and the row that
 * applies to join.
 */
public class FamilyFragment extends ActionBarFragment implements FamilyCallback.FamilyDetail,
        FamilyCallback.MemberList, NoticeCallback.FamilyNotice {
    private static final String TAG = "FamilyFragment";
    private static final int STATUS_APPLYING = 2;

    CircleImageView cvFamilyLogo;
    TextView tvQqGroup;
    TextView tvFamilyIntro;
    PullToLoadView membersContent;
    TextView tvApplyForJoin;
    TextView tvApplying;
    RelativeLayout rlApplyForJoin;

    private FamilyLogic familyLogic;
    private long fid;
    private Family.FamilyEntity family;
    private FamilyRowAdapter<FamilyInfo.Member> adapter = new FamilyRowAdapter<FamilyInfo.Member>() {
        @Override
        void bind(Holder holder, FamilyInfo.Member member, int position) {
            holder.title.setText(member.getNickname());
            holder.right.setText(member.getTitle());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family, container, false);
        inject(this, view);
        setHasOptionsMenu(true);
        fid = getArguments().getInt("fid");
        familyLogic = getLogic(FamilyLogic.class);
        membersContent.getRecyclerView().setLayoutManager(new BaseLinearLayoutManager(getContext()));
        membersContent.setAdapter(adapter);
        membersContent.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                membersContent.setLoading(true);
                familyLogic.queryMembers(fid, "", false);
            }

            @Override
            public void onRefresh() {
                membersContent.setLoading(true);
                familyLogic.queryMembers(fid, "", true);
            }
        });
        membersContent.isLoadMoreEnabled(true);
        membersContent.setFirstLoad();
        familyLogic.queryFamilyDetail(fid);
        familyLogic.queryMembers(fid, "", true);
        return view;
    }

    @Override
    public void onFamilyDetail(long fid, FamilyInfo.Detail detail) {
        if (fid != this.fid || tvQqGroup == null) {
            return;
        }
        family = detail.getFamily();
        setTitle(family.getName());
        if (family.getLogo() != null && family.getLogo().length() > 0) {
            ImageCache.getInstance().displayImage(family.getLogo(), cvFamilyLogo);
        }
        tvQqGroup.setText(getString(R.string.family_qq_group, family.getQq() == null ? "" : family.getQq()));
        tvFamilyIntro.setText(family.getNotice());
        boolean member = family.getStatus() == FamilyLogic.STATUS_MEMBER;
        rlApplyForJoin.setVisibility(member ? View.GONE : View.VISIBLE);
        tvApplying.setVisibility(family.getStatus() == STATUS_APPLYING ? View.VISIBLE : View.GONE);
        tvApplyForJoin.setVisibility(family.getStatus() == STATUS_APPLYING ? View.GONE : View.VISIBLE);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onFamilyDetailFail(long fid, String msg) {
        if (fid == this.fid && getContext() != null) {
            ToastHelper.toastBottom(getContext(), msg);
        }
    }

    @Override
    public void onMemberList(FamilyInfo.MemberList list, boolean first, boolean more) {
        if (membersContent == null) {
            return;
        }
        if (first) {
            adapter.setItems(list.getMembers());
        } else {
            adapter.addItems(list.getMembers());
        }
        membersContent.setComplete();
        membersContent.setLoading(false);
        membersContent.setMore(more);
    }

    @Override
    public void onMemberListFail(boolean first) {
        if (membersContent != null) {
            membersContent.setLoading(false);
            membersContent.setRefreshError();
        }
    }

    @Override
    public void onKickMember(long uid) {}

    @Override
    public void onKickMemberFail(String msg) {}

    void onClick(View v) {
        if (v.getId() == R.id.rl_apply_for_join && tvApplyForJoin.getVisibility() == View.VISIBLE) {
            familyLogic.applyJoinFamily(fid);
        }
    }

    boolean onLongClick(View v) {
        if (family == null || family.getQq() == null || family.getQq().length() == 0) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("qq", family.getQq()));
        ToastHelper.toastBottom(getContext(), R.string.family_qq_copied);
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (FamilyLogic.canManage(family)) {
            inflater.inflate(R.menu.family_info, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_family_setting) {
            UIHelper.startFamilySettingActivity(getContext(), (int) fid);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (family != null) {
            familyLogic.queryFamilyDetail(fid);
        }
    }

    @Override
    public void onJoinFamilySuccess(String msg, long fId) {
        if (fId == fid) {
            ToastHelper.toastBottom(getContext(), R.string.family_join_success);
            familyLogic.queryFamilyDetail(fid);
            familyLogic.queryMembers(fid, "", true);
        }
    }

    @Override
    public void onJoinFamilyFailed(String msg) {
        ToastHelper.toastBottom(getContext(), msg);
    }

    @Override
    public void onKickoutFamily(String msg) {
        familyLogic.queryFamilyDetail(fid);
    }
}
