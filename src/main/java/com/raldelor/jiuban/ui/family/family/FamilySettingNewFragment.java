/*
 * Newer settings layout that shows the logo, name, type tags and notice, with no QQ or manager
 * rows. Loading, click routing and updates come from FamilySettingBase, and show() only renders
 * the entity it is given.
 */
package com.raldelor.jiuban.ui.family.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fastwork.cache.ImageCache;
import com.fastwork.uibase.components.CircleImageView;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.Family;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;

public class FamilySettingNewFragment extends FamilySettingBase {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_setting_new, container, false);
        inject(this, view);
        setTitle(R.string.family_setting);
        // The picker is built after inject so it receives the bound image views.
        init(new FamilyLogoPicker(this, imageAvatar, hiProfileHeadicon));
        return view;
    }

    @Override
    void show(Family.FamilyEntity family, FamilyInfo.Detail detail) {
        if (family.getLogo() != null && !family.getLogo().isEmpty()) {
            ImageCache.getInstance().displayImage(family.getLogo(), hiProfileHeadicon);
        }
        tvFamilyName.setText(family.getName());
        // The type tags are rebuilt each time; a tip takes their place when the family has no
        // types.
        FamilyTypes.show(llFamilyTypes, family.getTypes());
        tvFamilyTypesTips.setVisibility(family.getTypes().isEmpty() ? View.VISIBLE : View.GONE);
        tvFamilyNotice.setText(family.getNotice());
        logout.setText(logoutText());
    }

    void OnClick(View v) {
        handle(v);
    }
}
