package com.raldelor.jiuban.ui.family.family;

import android.content.Intent;

import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.Family;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.utils.UIHelper;

/** What both create-family forms do: the logo, the request, then the new family's page. */
abstract class FamilyCreateBase extends ActionBarFragment implements FamilyCallback.CreateFamily {
    FamilyLogoPicker logoPicker;

    void create(String name, String notice, String qq, String types) {
        getLogic(FamilyLogic.class).createFamily(name, notice, qq, types, logoPicker.getUrl());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logoPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateFamilySuccess(Family.FamilyEntity family) {
        ToastHelper.toastBottom(getContext(), R.string.family_create_success);
        UIHelper.startFamilyMainActivity(getContext(), (int) family.getId());
        getActivity().finish();
    }

    @Override
    public void onCreateFamilyFail(String msg) {
        ToastHelper.toastBottom(getContext(), msg);
    }
}
