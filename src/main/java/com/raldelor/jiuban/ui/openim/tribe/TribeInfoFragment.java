package com.raldelor.jiuban.ui.openim.tribe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.raldelor.jiuban.openim.OpenImCallback;
import com.raldelor.jiuban.openim.OpenImLogic;
import com.raldelor.jiuban.ui.dialog.ConfirmDialog;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.cache.ImageCache;
import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.components.CircleImageView;

/**
 * A tribe's info page: logo, name, type, introduction, members and managers, and for a member
 * the nick in the tribe and the sticky / do-not-disturb switches. Edits go to the IM service,
 * which answers with the changed tribe. A non-member can apply to join; a member can quit.
 */
public class TribeInfoFragment extends ActionBarFragment implements OpenImCallback.TribeInfo,
        OpenImCallback.TribeApply, OpenImCallback.TribeQuit {
    private static final String TAG = "TribeInfoFragment";
    private static final int REQUEST_LOGO = 1;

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
    private Tribe tribe;
    private OpenImLogic openImLogic;
    /**
     * True while showTribe sets the switches, so that only the user's taps are sent.
     */
    private boolean showing;

    private interface OnTextEntered {
        void onText(String text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tribeId = getArguments().getLong("tribeId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tribe_info, container, false);
        inject(this, view);
        setTitle(R.string.tribe_info_title);
        openImLogic = getLogic(OpenImLogic.class);
        cbStickySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!showing) {
                    openImLogic.setTribeConfig(tribeId, "sticky", isChecked);
                }
            }
        });
        cbNotDisturbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!showing) {
                    openImLogic.setTribeConfig(tribeId, "not_disturb", isChecked);
                }
            }
        });
        openImLogic.queryTribeInfo(tribeId);
        return view;
    }

    private void showTribe(Tribe t) {
        Logger.info(TAG, "TribeInfoFragment::showTribe %d role: %d", t.getTribeId(), t.getMyRole());
        tribe = t;
        showing = true;
        dataLayout.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        mTvTribeName.setText(t.getName());
        tribeNameBody.setText(t.getName());
        if (!TextUtils.isEmpty(t.getLogo())) {
            ImageCache.getInstance().displayImage(t.getLogo(), tribeLogo);
        }
        tribeTypeBody.setText(getResources().getStringArray(R.array.tribe_types)[t.getType()]);
        mTvTribeNotice.setText(t.getNotice());
        mTvTribeNotice.setVisibility(TextUtils.isEmpty(t.getNotice()) ? View.GONE : View.VISIBLE);
        introductionEmptyLayout.setVisibility(TextUtils.isEmpty(t.getNotice()) ? View.VISIBLE : View.GONE);
        mMemberCount.setText(getString(R.string.tribe_member_count, t.getMemberCount()));
        tribeManagerTitle.setText(getString(R.string.tribe_managers, t.getManagers().size()));
        managerList.setManagers(t.getManagers());

        boolean member = t.getMyRole() != Tribe.ROLE_NONE;
        boolean manager = t.getMyRole() == Tribe.ROLE_OWNER || t.getMyRole() == Tribe.ROLE_MANAGER;
        mTvTribeNameClick.setVisibility(manager ? View.VISIBLE : View.GONE);
        tvIntroductionEdit.setVisibility(manager ? View.VISIBLE : View.GONE);
        tribeInviteLayout.setVisibility(member ? View.VISIBLE : View.GONE);
        mMyTribeNick.setText(t.getMyNick());
        cbStickySwitch.setChecked(t.getSticky() == 1);
        cbNotDisturbSwitch.setChecked(t.getNotDisturb() == 1);
        btnApply.setVisibility(member ? View.GONE : View.VISIBLE);
        mTribeQuite.setVisibility(member && t.getMyRole() != Tribe.ROLE_OWNER ? View.VISIBLE : View.GONE);
        showing = false;
    }

    void onClick(View v) {
        if (tribe == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tribe_introduction_edit:
                showEditDialog(R.string.tribe_introduction, tribe.getNotice(), new OnTextEntered() {
                    @Override
                    public void onText(String text) {
                        openImLogic.updateTribe(tribeId, "notice", text);
                    }
                });
                break;
            case R.id.edit_tribe_name_layout:
                showEditDialog(R.string.tribe_name, tribe.getName(), new OnTextEntered() {
                    @Override
                    public void onText(String text) {
                        openImLogic.updateTribe(tribeId, "name", text);
                    }
                });
                break;
            case R.id.my_tribe_nickname_layout:
                showEditDialog(R.string.tribe_my_nick, tribe.getMyNick(), new OnTextEntered() {
                    @Override
                    public void onText(String text) {
                        openImLogic.setMyTribeNick(tribeId, text);
                    }
                });
                break;
            case R.id.edit_tribe_type_layout:
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.tribe_type_title)
                        .setItems(R.array.tribe_types, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openImLogic.updateTribe(tribeId, "type", String.valueOf(which));
                            }
                        }).show();
                break;
            case R.id.rl_tribe_logo:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_LOGO);
                break;
            case R.id.manage_tribe_members_layout:
                UIHelper.startTribeMembersActivity(getActivity(), tribeId);
                break;
            case R.id.btn_apply:
                showEditDialog(R.string.tribe_apply_hint, "", new OnTextEntered() {
                    @Override
                    public void onText(String text) {
                        openImLogic.applyTribe(tribeId, text);
                    }
                });
                break;
            case R.id.quite_tribe:
                showDialog(new ConfirmDialog.Builder()
                        .setMessage(R.string.tribe_quit_confirm)
                        .setPositiveText(R.string.tribe_ok)
                        .setNegativeText(R.string.tribe_cancel)
                        .setDialogListener(new ConfirmDialog.Builder.ConfirmDialogListener() {
                            @Override
                            public void onPositiveButtonClicked(int id) {
                                openImLogic.quitTribe(tribeId);
                            }

                            @Override
                            public void onNegativeButtonClicked(int id) {
                            }
                        }).build());
                break;
        }
    }

    private void showEditDialog(int titleRes, String text, final OnTextEntered listener) {
        final EditText edit = new EditText(getActivity());
        edit.setText(text);
        new AlertDialog.Builder(getActivity())
                .setTitle(titleRes)
                .setView(edit)
                .setPositiveButton(R.string.tribe_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onText(edit.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.tribe_cancel, null)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            openImLogic.setTribeLogo(tribeId, data.getData());
        }
    }

    @Override
    public void onTribeInfo(Tribe t) {
        if (t.getTribeId() == tribeId && dataLayout != null) {
            showTribe(t);
        }
    }

    @Override
    public void onTribeInfoFail(long id, String msg) {
        if (id == tribeId && getActivity() != null) {
            ToastHelper.toastBottom(getActivity(), TextUtils.isEmpty(msg) ? getString(R.string.tribe_load_fail) : msg);
        }
    }

    @Override
    public void onTribeApplied(long id) {
        if (id == tribeId) {
            ToastHelper.toastBottom(getActivity(), R.string.tribe_apply_sent);
            btnApply.setEnabled(false);
            btnApply.setText(R.string.tribe_applied);
        }
    }

    @Override
    public void onTribeApplyFail(long id, String msg) {
        onTribeInfoFail(id, msg);
    }

    @Override
    public void onTribeQuit(long id) {
        if (id == tribeId) {
            ToastHelper.toastBottom(getActivity(), R.string.tribe_quit_success);
            getActivity().finish();
        }
    }

    @Override
    public void onTribeQuitFail(long id, String msg) {
        onTribeInfoFail(id, msg);
    }
}
