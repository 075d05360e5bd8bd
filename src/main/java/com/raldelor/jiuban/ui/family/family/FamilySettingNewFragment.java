package com.raldelor.jiuban.ui.family.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.List;

/**
 * A family's settings: logo, name, types, notice; leave the family, or dissolve it when the user
 * owns it.
 */
public class FamilySettingNewFragment extends ActionBarFragment implements FamilyCallback.FamilyDetail,
        FamilyCallback.FamilyUpdate, FamilyCallback.FamilyQuit, FamilyLogoPicker.OnLogo {

    ImageView imageAvatar;
    CircleImageView hiProfileHeadicon;
    RelativeLayout avatarLayout;
    RelativeLayout rlHeadImage;
    TextView tvFamilyNameTitle;
    TextView tvFamilyName;
    TextView tvFamilyNameArrow;
    RelativeLayout rlFamilyName;
    TextView tvFamilyTypes;
    LinearLayout llFamilyTypes;
    TextView tvFamilyTypesTips;
    TextView tvFamilyTypesArrow;
    RelativeLayout rlFamilyTypes;
    TextView tvFamilyNoticeTitle;
    TextView tvFamilyNotice;
    TextView tvFamilyNoticeArrow;
    RelativeLayout rlFamilyNotice;
    TextView logout;

    private FamilyLogic familyLogic;
    private long fid;
    private Family.FamilyEntity family;
    private FamilyLogoPicker logoPicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_setting_new, container, false);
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
        if (fid == this.fid && tvFamilyName != null) {
            show(detail.getFamily());
        }
    }

    private void show(Family.FamilyEntity family) {
        this.family = family;
        if (family.getLogo() != null && family.getLogo().length() > 0) {
            ImageCache.getInstance().displayImage(family.getLogo(), hiProfileHeadicon);
        }
        tvFamilyName.setText(family.getName());
        FamilyTypes.show(llFamilyTypes, family.getTypes());
        tvFamilyTypesTips.setVisibility(family.getTypes().isEmpty() ? View.VISIBLE : View.GONE);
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
            case R.id.rl_family_types:
                final List<Integer> types = new ArrayList<>(family.getTypes());
                FamilyTypes.choose(getContext(), types, new Runnable() {
                    @Override
                    public void run() {
                        familyLogic.updateFamily(fid, "types", FamilyTypes.join(types));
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
