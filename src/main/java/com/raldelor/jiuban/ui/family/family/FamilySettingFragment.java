/*
 * Settings screen that shows the family logo, name, QQ, notice and manager list; loading and
 * editing come from FamilySettingBase. A long press copies the QQ number once the family has
 * loaded.
 */
package com.raldelor.jiuban.ui.family.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fastwork.cache.ImageCache;
import com.fastwork.uibase.components.CircleImageView;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.Family;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;

public class FamilySettingFragment extends FamilySettingBase {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_setting, container, false);
        inject(this, view);
        setTitle(R.string.family_setting);
        // init() has to run after inject so the picker receives the bound image views.
        init(new FamilyLogoPicker(this, imageAvatar, hiProfileHeadicon));
        return view;
    }

    @Override
    void show(Family.FamilyEntity family, FamilyInfo.Detail detail) {
        // The logo is loaded only when its URL is not empty; otherwise the current image stays.
        if (family.getLogo() != null && !family.getLogo().isEmpty()) {
            ImageCache.getInstance().displayImage(family.getLogo(), hiProfileHeadicon);
        }
        tvFamilyName.setText(family.getName());
        tvFamilyQq.setText(family.getQq());
        tvFamilyNotice.setText(family.getNotice());
        logout.setText(logoutText());
        // After an update detail is null, so the manager line keeps its previous text.
        if (detail != null) {
            // The label is followed by each manager's nickname, each preceded by two spaces; for
            // example, managers A and B give the label then "  A  B".
            StringBuilder managers = new StringBuilder(getString(R.string.family_manager));
            for (FamilyInfo.Member member : detail.getManagers()) {
                managers.append("  ").append(member.getNickname());
            }
            tvFamilyManager.setText(managers);
        }
    }

    void OnClick(View v) {
        handle(v);
    }

    boolean onLongClick(View v) {
        // Returns false before the family has loaded, so the long press is not consumed then.
        return family != null && FamilyDialogs.copyQq(getContext(), family.getQq());
    }
}
