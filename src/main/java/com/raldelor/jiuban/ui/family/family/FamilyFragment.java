/*
 * Shows a family's public profile: logo, QQ group, notice, a pull-to-load member list and a join
 * row for non-members. Each resume asks FamilyLogic for the detail. onFamilyDetail then fills the
 * header, hides the join row for members, and rebuilds the options menu so that the settings item
 * appears only for those who can manage the family. A successful join refreshes both the detail
 * and the member list, and a long press copies the QQ number.
 */
package com.raldelor.jiuban.ui.family.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fastwork.cache.ImageCache;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.components.CircleImageView;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.Family;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.logic.callback.NoticeCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;
import com.raldelor.jiuban.ui.utils.UIHelper;

public class FamilyFragment extends ActionBarFragment implements FamilyCallback.FamilyDetail, NoticeCallback.FamilyNotice {
    CircleImageView cvFamilyLogo;
    TextView tvQqGroup;
    TextView tvFamilyIntro;
    PullToLoadView membersContent;
    TextView tvApplyForJoin;
    TextView tvApplying;
    RelativeLayout rlApplyForJoin;

    private FamilyLogic familyLogic;
    /**
     * Taken from the int fid argument; detail replies for any other family id are ignored by
     * comparing against it.
     */
    private long fid;
    /**
     * Null until the first detail arrives; the long-press handler checks for null before reading
     * the QQ number.
     */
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
        adapter.attach(membersContent, this::load);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queried on every resume, so the header shows changes made on screens opened from here,
        // such as settings.
        familyLogic.queryFamilyDetail(fid);
    }

    @Override
    public void onFamilyDetail(long fid, FamilyInfo.Detail detail) {
        // Replies for any other family id are dropped.
        if (fid != this.fid) {
            return;
        }
        family = detail.getFamily();
        setTitle(family.getName());
        // The logo is loaded only when one is set; otherwise the view keeps its layout image.
        if (family.getLogo() != null && !family.getLogo().isEmpty()) {
            ImageCache.getInstance().displayImage(family.getLogo(), cvFamilyLogo);
        }
        tvQqGroup.setText(getString(R.string.family_qq_group, family.getQq()));
        tvFamilyIntro.setText(family.getNotice());
        rlApplyForJoin.setVisibility(family.getStatus() == FamilyLogic.STATUS_MEMBER ? View.GONE : View.VISIBLE);
        // Rebuilds the options menu now that family is known, which lets onCreateOptionsMenu run
        // the canManage check.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onFamilyDetailFail(long fid, String msg) {
        ToastHelper.toastBottom(getContext(), msg);
    }

    void onClick(View v) {
        // A click sends a join request, and the outcome arrives in onJoinFamilySuccess or
        // onJoinFamilyFailed.
        familyLogic.applyJoinFamily(fid);
    }

    boolean onLongClick(View v) {
        // Consumes the long press only when a detail is loaded and its QQ number is non-empty and
        // was copied.
        return family != null && FamilyDialogs.copyQq(getContext(), family.getQq());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated only for users who can manage this family.
        if (FamilyLogic.canManage(family)) {
            inflater.inflate(R.menu.family_info, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_family_setting) {
            // fid is narrowed to int for the launcher, and the item still falls through to the
            // super call.
            UIHelper.startFamilyScreen(getContext(), "FamilySettingFragment", (int) fid);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onJoinFamilySuccess(String msg, long fId) {
        ToastHelper.toastBottom(getContext(), R.string.family_join_success);
        // fId is not compared with fid, so any join success refreshes the detail and reloads the
        // member list from the first page.
        familyLogic.queryFamilyDetail(fid);
        load(true);
    }

    private void load(boolean first) {
        // The keyword is always empty here, so the full member list is requested.
        familyLogic.queryPage(adapter, "family/members", FamilyInfo.MemberList.class, first, "fid", "" + fid, "keyword", "");
    }

    @Override
    public void onJoinFamilyFailed(String msg) {
        ToastHelper.toastBottom(getContext(), msg);
    }

    @Override
    public void onKickoutFamily(String msg) {}
}
