/*
 * Builds a family's home screen. It has a header with logo, id, owner, rank and types, followed by
 * notice, manager, task, tribe, room, bonus and sign sections. Each resume queries both the detail
 * and the tribe list. onFamilyDetail fills every section and toggles what members and managers
 * see, while onFamilyTribes fills the tribe list. Most clicks open other family screens keyed by
 * fid; tasks trigger either a sign action or the bonus screen. Action replies refresh the detail,
 * except a quit, which closes the activity.
 */
package com.raldelor.jiuban.ui.family.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.Family;
import com.raldelor.jiuban.api.bean.Room;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.logic.callback.NoticeCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;
import com.raldelor.jiuban.ui.room.logic.SimpleJoinRoomImp;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.raldelor.jiuban.widget.ExpandableTextView;
import com.raldelor.jiuban.widget.family.FamilyManagerList;
import com.raldelor.jiuban.widget.family.FamilyRoomList;
import com.raldelor.jiuban.widget.family.FamilySignList;
import com.raldelor.jiuban.widget.family.FamilyTaskList;
import com.raldelor.jiuban.widget.family.FamilyTribeList;
import com.fastwork.cache.ImageCache;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.components.CircleImageView;

public class FamilyMainFragment extends ActionBarFragment implements FamilyCallback.FamilyDetail,
        FamilyCallback.FamilyTribes, FamilyCallback.FamilyAction, NoticeCallback.FamilyNotice {

    CircleImageView cvFamilyLogo;
    ImageView ivAuth;
    TextView tvFamilyName;
    TextView tvFamilyId;
    TextView tvFamilyOw;
    ImageView ivRankIcon;
    TextView tvRankText;
    LinearLayout llRankPanel;
    LinearLayout llFamilyType;
    LinearLayout llToolLine;
    TextView tvFamilyMember;
    FrameLayout flFamilyMember;
    TextView tvFamilyRank;
    FrameLayout flFamilyRank;
    TextView tvFamilyNoticeTitle;
    ExpandableTextView tvFamilyNoticeContent;
    TextView tvFamilyAddNotice;
    LinearLayout llFamilyNotice;
    TextView tvFamilyManagerTitle;
    FamilyManagerList managerList;
    LinearLayout llFamilyManager;
    TextView tvFamilyQuestTitle;
    FamilyTaskList taskList;
    FamilyTribeList tribeList;
    LinearLayout llFamilyQuest;
    TextView tvFamilyRoomTitle;
    TextView tvFamilyRoomAdd;
    FamilyRoomList roomList;
    LinearLayout llFamilyRoom;
    LinearLayout llFamilyGroup;
    TextView tvFamilyBonusTitle;
    ImageView ivBonusGold;
    ImageView ivBonusCash;
    ImageView ivBonusDiamond;
    TextView tvRightArrow;
    TextView tvBonusBadge;
    RelativeLayout rlFamilyBonusLine;
    TextView tvFamilyBonusSend;
    LinearLayout llFamilyBonus;
    TextView tvFamilySignTitle;
    FamilySignList signList;
    LinearLayout llFamilySign;
    TextView tvFamilyOwAnoticeTitle;
    TextView tvFamilyOwAnoticeContent;
    LinearLayout llFamilyOwNotice;
    Button btnApply;
    LinearLayout llBottomBar;
    TextView tvNoticeEmpty;
    LinearLayout llNoticeEmpty;
    TextView tvSignEmpty;
    LinearLayout llSignEmpty;
    TextView tvTribeCreate;
    TextView tvTribeMore;

    private FamilyLogic familyLogic;
    /**
     * Read from the int fid argument; detail, tribe and join-success callbacks for other families
     * are filtered out by comparing against it.
     */
    private long fid;
    /**
     * Null until the first detail arrives; onCreateOptionsMenu checks this before reading the
     * status.
     */
    private Family.FamilyEntity family;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_main, container, false);
        inject(this, view);
        setHasOptionsMenu(true);
        fid = getArguments().getInt("fid");
        familyLogic = getLogic(FamilyLogic.class);
        // The owner-notice block is hidden at creation, and nothing in this class shows it again.
        llFamilyOwNotice.setVisibility(View.GONE);
        // Task id 1 sends a sign action, whose reply refreshes the detail through onFamilyAction.
        // Any other task opens the bonus screen with the final flag true, the same value the send
        // button passes.
        taskList.setOnTaskClickListener(task -> {
            if (task.getId() == 1) {
                familyLogic.action("family/sign", FamilyInfo.Task.class, "fid", "" + fid);
            } else {
                UIHelper.startFamilyScreen(getContext(), "FamilyBonusFragment", (int) fid, true);
            }
        });
        // Tribe clicks open that tribe's info screen by its tribe id.
        tribeList.setOnTribeClickListener(tribe -> UIHelper.startTribeInfoActivity(getContext(), tribe.getTribeId()));
        // Only the room id is copied into a fresh Room before joining through SimpleJoinRoomImp.
        roomList.setOnRoomClickListener(room -> {
            Room target = new Room();
            target.setRoomID(room.getRoomID());
            new SimpleJoinRoomImp(FamilyMainFragment.this).joinRoom(target, true);
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both queries run on every resume, so changes made on screens opened from here show up
        // when returning.
        familyLogic.queryFamilyDetail(fid);
        familyLogic.queryFamilyTribes(fid);
    }

    @Override
    public void onFamilyDetail(long fid, FamilyInfo.Detail detail) {
        // Detail replies for other families are ignored.
        if (fid != this.fid) {
            return;
        }
        family = detail.getFamily();
        setTitle(family.getName());
        // The logo is loaded only when non-empty; otherwise the view keeps its current image.
        if (family.getLogo() != null && family.getLogo().length() > 0) {
            ImageCache.getInstance().displayImage(family.getLogo(), cvFamilyLogo);
        }
        tvFamilyName.setText(family.getName());
        tvFamilyId.setText(getString(R.string.family_id, family.getId()));
        tvFamilyOw.setText(getString(R.string.family_owner, family.getOwnerName()));
        tvRankText.setText(getString(R.string.family_rank_text, family.getRank()));
        tvFamilyMember.setText(getString(R.string.family_member_count, family.getMemberCount()));
        FamilyTypes.show(llFamilyType, family.getTypes());

        // A null or empty notice hides the expandable text and shows the empty-notice row instead;
        // a real notice does the reverse.
        boolean hasNotice = family.getNotice() != null && family.getNotice().length() > 0;
        tvFamilyNoticeContent.setText(hasNotice ? family.getNotice() : "");
        tvFamilyNoticeContent.setVisibility(hasNotice ? View.VISIBLE : View.GONE);
        llNoticeEmpty.setVisibility(hasNotice ? View.GONE : View.VISIBLE);
        managerList.setManagers(detail.getManagers());
        taskList.setTasks(detail.getTasks());
        roomList.setRooms(detail.getRooms());
        signList.setSigns(detail.getSigns());
        // getSigns is dereferenced directly, so the detail must carry a list, even if it is an
        // empty one.
        llSignEmpty.setVisibility(detail.getSigns().isEmpty() ? View.VISIBLE : View.GONE);
        // The badge shows the bonus count and is hidden at zero or below; for example, a count of
        // 3 shows "3", and 0 hides the badge.
        tvBonusBadge.setText(String.valueOf(detail.getBonusCount()));
        tvBonusBadge.setVisibility(detail.getBonusCount() > 0 ? View.VISIBLE : View.GONE);

        // Members see the quest, bonus and sign sections and no bottom apply bar, while
        // non-members see only the apply bar. The manager entries (add notice, add room, create
        // tribe) are toggled by canManage, separately from the member check.
        boolean member = family.getStatus() == FamilyLogic.STATUS_MEMBER;
        boolean manager = FamilyLogic.canManage(family);
        llBottomBar.setVisibility(member ? View.GONE : View.VISIBLE);
        llFamilyQuest.setVisibility(member ? View.VISIBLE : View.GONE);
        llFamilyBonus.setVisibility(member ? View.VISIBLE : View.GONE);
        llFamilySign.setVisibility(member ? View.VISIBLE : View.GONE);
        tvFamilyAddNotice.setVisibility(manager ? View.VISIBLE : View.GONE);
        tvFamilyRoomAdd.setVisibility(manager ? View.VISIBLE : View.GONE);
        tvTribeCreate.setVisibility(manager ? View.VISIBLE : View.GONE);
        // Rebuilds the options menu so that onCreateOptionsMenu can read the status that has just
        // loaded.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onFamilyDetailFail(long fid, String msg) {
        ToastHelper.toastBottom(getContext(), msg);
    }

    @Override
    public void onFamilyTribes(long fid, FamilyInfo.TribeList tribes) {
        // Tribe replies for other families are ignored.
        if (fid == this.fid) {
            tribeList.setTribes(tribes.getList());
            // The more link appears only when there are more than two tribes: 3 tribes show it and
            // 2 hide it. Clicking it expands the list and hides the link.
            tvTribeMore.setVisibility(tribes.getList().size() > 2 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Dispatches section clicks by view id. The screen-opening cases pass fid narrowed to int, and
     * any id not listed does nothing.
     */
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_rank_panel:
                UIHelper.startRankActivity(getContext());
                break;
            case R.id.fl_family_member:
                UIHelper.startFamilyScreen(getContext(), "FamilyMemberListFragment", (int) fid);
                break;
            case R.id.fl_family_rank:
                UIHelper.startFamilyScreen(getContext(), "FamilyUserRankFragment", (int) fid);
                break;
            case R.id.tv_family_notice_add:
                UIHelper.startFamilyScreen(getContext(), "FamilySendNoticeFragment", (int) fid);
                break;
            case R.id.tv_family_room_add:
                UIHelper.startFamilyScreen(getContext(), "FamilyRoomAddFragment", (int) fid);
                break;
            case R.id.rl_family_bonus_line:
                // The bonus line and the send button open the same screen and differ only in the
                // final flag: false here, true for send.
                UIHelper.startFamilyScreen(getContext(), "FamilyBonusFragment", (int) fid, false);
                break;
            case R.id.tv_family_bonus_send:
                UIHelper.startFamilyScreen(getContext(), "FamilyBonusFragment", (int) fid, true);
                break;
            case R.id.iv_bonus_detail:
                UIHelper.startFamilyScreen(getContext(), "FamilyBonusRecordFragment", (int) fid);
                break;
            case R.id.btn_apply:
                // The join outcome arrives in onJoinFamilySuccess or onJoinFamilyFailed.
                familyLogic.applyJoinFamily(fid);
                break;
            case R.id.tv_family_tribe_create:
                UIHelper.startTribeCreateActivity(getContext(), fid);
                break;
            case R.id.tv_tribe_more:
                // Expands the tribe list in place; the link stays hidden until a later tribe reply
                // recomputes its visibility.
                tribeList.showAll(true);
                tvTribeMore.setVisibility(View.GONE);
                break;
            case R.id.iv_task_detail:
                UIHelper.startWebBrowser(getContext(), "http://app.example/family_task_rule.html", getString(R.string.family_task_rule_title));
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only members get the menu, and it stays empty until the detail has loaded and triggered
        // a rebuild.
        if (family != null && family.getStatus() == FamilyLogic.STATUS_MEMBER) {
            inflater.inflate(R.menu.family_main, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_family_setting) {
            UIHelper.startFamilyScreen(getContext(), "FamilySettingNewFragment", (int) fid);
        } else if (item.getItemId() == R.id.action_family_user_title) {
            UIHelper.startFamilyScreen(getContext(), "FamilyUserTitleFragment", (int) fid);
        }
        // Either item still falls through to the super call, whose return value is passed back.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFamilyAction(String path, Object result) {
        // A quit closes the activity, while any other successful action, such as sign, reloads the
        // detail to show its effect.
        if (path.equals("family/quit")) {
            getActivity().finish();
        } else {
            familyLogic.queryFamilyDetail(fid);
        }
    }

    @Override
    public void onFamilyActionFail(String path, String msg) {
        // Only sign failures are toasted; failures of other actions are silent on this screen.
        if (path.equals("family/sign")) {
            ToastHelper.toastBottom(getContext(), msg);
        }
    }

    @Override
    public void onJoinFamilySuccess(String msg, long fId) {
        // Unlike the failure path, a join success is checked against this family's id before
        // toasting and refreshing.
        if (fId == fid) {
            ToastHelper.toastBottom(getContext(), R.string.family_join_success);
            familyLogic.queryFamilyDetail(fid);
        }
    }

    @Override
    public void onJoinFamilyFailed(String msg) {
        ToastHelper.toastBottom(getContext(), msg);
    }

    @Override
    public void onKickoutFamily(String msg) {
        // Being kicked reloads the detail, which switches the sections back to the non-member
        // layout when the status has changed.
        familyLogic.queryFamilyDetail(fid);
    }
}
