/*
 * Shows one tribe and lets the user edit it, set per-tribe switches, apply to join, or leave.
 * onCreateView reads tribeId and calls queryTribeInfo; the matching onTribeInfo callback fills
 * every view through showTribe, which also stores the tribe that later clicks read. Text edits
 * share one dialog whose field key picks the OpenImLogic call, and the type picker sends the
 * chosen index. A new logo is first uploaded through UserLogic.addPhoto and then sent as the logo
 * field. The name, notice and nick edits read tribe, so they rely on showTribe having run.
 */
package com.raldelor.jiuban.ui.openim.tribe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.Tribe;
import com.raldelor.jiuban.logic.UserLogic;
import com.raldelor.jiuban.logic.callback.UserCallback;
import com.raldelor.jiuban.openim.OpenImCallback;
import com.raldelor.jiuban.openim.OpenImLogic;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.raldelor.jiuban.widget.photo.view.ImageSelectorActivity;
import com.fastwork.cache.ImageCache;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.components.CircleImageView;

public class TribeInfoFragment extends ActionBarFragment implements OpenImCallback.TribeInfo, UserCallback.PhotoInfo,
        CompoundButton.OnCheckedChangeListener {
    TextView tvIntroductionEdit;
    TextView mMemberCount;
    TextView mMyTribeNick;
    TextView mTvTribeNotice;
    TextView mTvTribeNameClick;
    TextView mTvTribeName;
    TextView mTribeMembers;
    TextView mTribeQuite;
    RelativeLayout tribeNameLayout;
    RelativeLayout tribeInviteLayout;
    LinearLayout introductionEmptyLayout;
    TextView tribeNameBody;
    CheckBox cbStickySwitch;
    CheckBox cbNotDisturbSwitch;
    CircleImageView tribeLogo;
    LinearLayout dataLayout;
    LinearLayout bottomBar;
    Button btnApply;
    LinearLayout tribeManager;
    TextView tribeManagerTitle;
    TribeManagerList managerList;
    RelativeLayout tribeTypeLayout;
    TextView tribeTypeBody;

    private long tribeId;
    /**
     * The last tribe passed to showTribe; it stays null until the first info result arrives.
     */
    private Tribe tribe;
    private OpenImLogic openImLogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tribe_info, container, false);
        inject(this, view);
        setTitle(R.string.tribe_info_title);
        tribeId = getArguments().getLong("tribeId");
        openImLogic = getLogic(OpenImLogic.class);
        openImLogic.queryTribeInfo(tribeId);
        return view;
    }

    private void showTribe(Tribe t) {
        tribe = t;
        // Membership is any role except ROLE_NONE, while management rights cover every role
        // numerically at or above ROLE_MANAGER, so this relies on the order of the role constants.
        boolean member = t.getMyRole() != Tribe.ROLE_NONE;
        boolean manager = t.getMyRole() >= Tribe.ROLE_MANAGER;
        dataLayout.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        mTvTribeName.setText(t.getName());
        tribeNameBody.setText(t.getName());
        // With an empty logo the image view is left as it was rather than cleared.
        if (!TextUtils.isEmpty(t.getLogo())) {
            ImageCache.getInstance().displayImage(t.getLogo(), tribeLogo);
        }
        // getType() is used directly as the index into tribe_types, the same array the type picker
        // shows.
        tribeTypeBody.setText(getResources().getStringArray(R.array.tribe_types)[t.getType()]);
        mTvTribeNotice.setText(t.getNotice());
        introductionEmptyLayout.setVisibility(TextUtils.isEmpty(t.getNotice()) ? View.VISIBLE : View.GONE);
        mMemberCount.setText(getString(R.string.tribe_member_count, t.getMemberCount()));
        tribeManagerTitle.setText(getString(R.string.tribe_managers, t.getManagers().size()));
        managerList.setManagers(t.getManagers());
        // Only managers see the name and notice edit controls, while any member sees the invite
        // row.
        mTvTribeNameClick.setVisibility(manager ? View.VISIBLE : View.GONE);
        tvIntroductionEdit.setVisibility(manager ? View.VISIBLE : View.GONE);
        tribeInviteLayout.setVisibility(member ? View.VISIBLE : View.GONE);
        mMyTribeNick.setText(t.getMyNick());
        // The listeners are removed while the server values are applied, so these setChecked calls
        // do not reach onCheckedChanged and send a setTribeConfig request back; they are
        // reattached afterwards.
        cbStickySwitch.setOnCheckedChangeListener(null);
        cbNotDisturbSwitch.setOnCheckedChangeListener(null);
        cbStickySwitch.setChecked(t.getSticky() == 1);
        cbNotDisturbSwitch.setChecked(t.getNotDisturb() == 1);
        cbStickySwitch.setOnCheckedChangeListener(this);
        cbNotDisturbSwitch.setOnCheckedChangeListener(this);
        // Non-members get the apply button, and members other than the owner get the quit entry,
        // so the owner cannot quit from here.
        btnApply.setVisibility(member ? View.GONE : View.VISIBLE);
        mTribeQuite.setVisibility(member && t.getMyRole() != Tribe.ROLE_OWNER ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // One listener serves both switches: the sticky switch maps to the sticky key, and any
        // other button maps to not_disturb.
        openImLogic.setTribeConfig(tribeId, button == cbStickySwitch ? "sticky" : "not_disturb", isChecked);
    }

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tribe_introduction_edit:
                edit(R.string.tribe_introduction, tribe.getNotice(), "notice");
                break;
            case R.id.edit_tribe_name_layout:
                edit(R.string.tribe_name, tribe.getName(), "name");
                break;
            case R.id.my_tribe_nickname_layout:
                edit(R.string.tribe_my_nick, tribe.getMyNick(), "nick");
                break;
            case R.id.btn_apply:
                edit(R.string.tribe_apply_hint, "", "apply");
                break;
            case R.id.edit_tribe_type_layout:
                new AlertDialog.Builder(getActivity())
                        .setItems(R.array.tribe_types, (dialog, which) -> openImLogic.updateTribe(tribeId, "type", String.valueOf(which))).show();
                break;
            case R.id.rl_tribe_logo:
                // Reuses the create screen's LOGO code so that onActivityResult and onAddedPhoto
                // below match the same value.
                startActivityForResult(new Intent(getActivity(), ImageSelectorActivity.class), TribeCreateFragment.LOGO);
                break;
            case R.id.manage_tribe_members_layout:
                UIHelper.startTribeMembersActivity(getActivity(), tribeId);
                break;
            case R.id.quite_tribe:
                new AlertDialog.Builder(getActivity()).setMessage(R.string.tribe_quit_confirm).setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.okay, (dialog, which) -> openImLogic.quitTribe(tribeId)).show();
                break;
        }
    }

    /**
     * Opens a dialog with an EditText preset to text. On OK the trimmed value is routed by field:
     * nick goes to setMyTribeNick, apply goes to applyTribe as the application message, and any
     * other key, here name or notice, goes to updateTribe under that key.
     */
    private void edit(int titleRes, String text, final String field) {
        final EditText edit = new EditText(getActivity());
        edit.setText(text);
        new AlertDialog.Builder(getActivity()).setTitle(titleRes).setView(edit).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.okay, (dialog, which) -> {
                    String value = edit.getText().toString().trim();
                    if ("nick".equals(field)) {
                        openImLogic.setMyTribeNick(tribeId, value);
                    } else if ("apply".equals(field)) {
                        openImLogic.applyTribe(tribeId, value);
                    } else {
                        openImLogic.updateTribe(tribeId, field, value);
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TribeCreateFragment.LOGO && resultCode == Activity.RESULT_OK) {
            // Only the first selected image of a successful pick is uploaded, tagged with LOGO.
            getLogic(UserLogic.class).addPhoto(data.getStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT).get(0), TribeCreateFragment.LOGO);
        }
    }

    @Override
    public void onAddedPhoto(int id, String url) {
        // Requires loaded tribe info; the uploaded url then becomes the tribe's logo field.
        if (id == TribeCreateFragment.LOGO && tribe != null) {
            openImLogic.updateTribe(tribeId, "logo", url);
        }
    }

    @Override
    public void onTribeInfo(Tribe t) {
        // Results for other tribes are ignored, and the dataLayout check skips the update when the
        // views are not bound.
        if (t.getTribeId() == tribeId && dataLayout != null) {
            showTribe(t);
        }
    }

    @Override
    public void onTribeInfoFail(long id, String msg) {
        // Failures for other tribe ids are ignored, and an empty message falls back to load_fail.
        if (id == tribeId && getActivity() != null) {
            ToastHelper.toastBottom(getActivity(), TextUtils.isEmpty(msg) ? getString(R.string.load_fail) : msg);
        }
    }

    @Override
    public void onTribeApplied(long id) {
        if (id == tribeId) {
            ToastHelper.toastBottom(getActivity(), R.string.tribe_apply_sent);
            // After an application is sent, the button is disabled and relabelled so it cannot be
            // sent twice from this screen.
            btnApply.setEnabled(false);
            btnApply.setText(R.string.tribe_applied);
        }
    }

    @Override
    public void onTribeQuit(long id) {
        if (id == tribeId) {
            // Leaving the tribe closes the screen.
            getActivity().finish();
        }
    }

    @Override
    public void onAddedPhotoFail() {
        ToastHelper.toastBottom(getActivity(), R.string.load_fail);
    }

    /**
     * These photo callbacks stay empty because this screen only handles adding a photo.
     */
    @Override
    public void onUpdatePhoto(int id, String url) {
    }

    @Override
    public void onUpdatePhotoFail() {
    }

    @Override
    public void onDeletePhoto(int id) {
    }

    @Override
    public void onDeletePhotoFail() {
    }
}
