package com.raldelor.jiuban.ui.family.family;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.Family;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.cache.ImageCache;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.components.CircleImageView;

/**
 * A family's settings: logo, name, QQ group (a long press copies it), notice; leave the family,
 * or dissolve it when the user owns it.
 */
public class FamilySettingFragment extends ActionBarFragment implements FamilyCallback.FamilyDetail,
        FamilyCallback.FamilyUpdate, FamilyCallback.FamilyQuit, FamilyLogoPicker.OnLogo {

    ImageView imageAvatar;
    CircleImageView hiProfileHeadicon;
    TextView tvFamilyName;
    TextView tvFamilyNameArrow;
    TextView tvFamilyQq;
    TextView tvFamilyQqArrow;
    TextView tvFamilyNotice;
    TextView tvFamilyNoticeArrow;
    TextView tvFamilyManager;
    TextView logout;
    RelativeLayout rlFamilyName;
    RelativeLayout rlFamilyQq;
    RelativeLayout rlFamilyNotice;

    private FamilyLogic familyLogic;
    private long fid;
    private Family.FamilyEntity family;
    private FamilyLogoPicker logoPicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_setting, container, false);
        inject(this, view);
        setTitle(R.string.family_setting);
        fid = getArguments().getInt("fid");
        familyLogic = getLogic(FamilyLogic.class);
        logoPicker = new FamilyLogoPicker(this, imageAvatar, hiProfileHeadicon);
        logoPicker.setOnLogo(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        familyLogic.queryFamilyDetail(fid);
    }

    @Override
    public void onFamilyDetail(long fid, FamilyInfo.Detail detail) {
        if (fid != this.fid || tvFamilyName == null) {
            return;
        }
        show(detail.getFamily());
        StringBuilder managers = new StringBuilder(getString(R.string.family_manager));
        for (FamilyInfo.Member member : detail.getManagers()) {
            managers.append("  ").append(member.getNickname());
        }
        tvFamilyManager.setText(managers.toString());
    }

    private void show(Family.FamilyEntity family) {
        this.family = family;
        if (family.getLogo() != null && family.getLogo().length() > 0) {
            ImageCache.getInstance().displayImage(family.getLogo(), hiProfileHeadicon);
        }
        tvFamilyName.setText(family.getName());
        tvFamilyQq.setText(family.getQq());
        tvFamilyNotice.setText(family.getNotice());
        logout.setText(family.getRole() == FamilyLogic.ROLE_OWNER ? R.string.family_dissolve : R.string.family_quit);
    }

    @Override
    public void onFamilyDetailFail(long fid, String msg) {}

    void OnClick(View v) {
        if (family == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.hi_profile_headicon:
                logoPicker.pick();
                break;
            case R.id.rl_family_name:
                FamilyDialogs.ask(getContext(), R.string.family_name, family.getName(), new FamilyDialogs.OnText() {
                    @Override
                    public void onText(String text) {
                        familyLogic.updateFamily(fid, "name", text);
                    }
                });
                break;
            case R.id.rl_family_qq:
                FamilyDialogs.ask(getContext(), R.string.family_qq, family.getQq(), new FamilyDialogs.OnText() {
                    @Override
                    public void onText(String text) {
                        familyLogic.updateFamily(fid, "qq", text);
                    }
                });
                break;
            case R.id.rl_family_notice:
                UIHelper.startFamilySendNoticeActivity(getContext(), (int) fid);
                break;
            case R.id.logout:
                boolean owner = family.getRole() == FamilyLogic.ROLE_OWNER;
                FamilyDialogs.confirm(getContext(), getString(owner ? R.string.family_dissolve_confirm : R.string.family_quit_confirm), new Runnable() {
                    @Override
                    public void run() {
                        familyLogic.quitFamily(fid);
                    }
                });
                break;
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logoPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLogo(String url) {
        familyLogic.updateFamily(fid, "logo", url);
    }

    @Override
    public void onFamilyUpdated(Family.FamilyEntity family) {
        if (family.getId() == fid && tvFamilyName != null) {
            show(family);
            ToastHelper.toastBottom(getContext(), R.string.family_saved);
        }
    }

    @Override
    public void onFamilyUpdateFail(String msg) {
        ToastHelper.toastBottom(getContext(), msg);
    }

    @Override
    public void onQuitFamily(long fid) {
        if (fid == this.fid) {
            getActivity().finish();
        }
    }

    @Override
    public void onQuitFamilyFail(String msg) {
        ToastHelper.toastBottom(getContext(), msg);
    }
}
