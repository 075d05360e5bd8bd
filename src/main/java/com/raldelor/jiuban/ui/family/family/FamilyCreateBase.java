/*
 * Holds the shared create flow for the family creation screens. Subclasses set logoPicker in
 * onCreateView, then call create with their form values. Activity results are forwarded to the
 * picker so that a chosen image gets uploaded. A successful reply opens the new family's main
 * screen and finishes the host activity.
 */
package com.raldelor.jiuban.ui.family.family;

import android.content.Intent;

import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.Family;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;
import com.raldelor.jiuban.ui.utils.UIHelper;

abstract class FamilyCreateBase extends ActionBarFragment implements FamilyCallback.FamilyAction {
    FamilyLogoPicker logoPicker;

    /**
     * Sends the form values plus the picker's logo URL, which is empty if no upload has completed.
     */
    void create(String name, String notice, String qq, String types) {
        getLogic(FamilyLogic.class).action("family/create", FamilyInfo.FamilyResult.class, "name", name, "notice", notice, "qq", qq,
                "types", types, "logo", logoPicker.getUrl());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logoPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFamilyAction(String path, Object result) {
        // The cast assumes the result is a FamilyResult, which is what create requests from
        // family/create, the only action this class sends.
        Family.FamilyEntity family = ((FamilyInfo.FamilyResult) result).getFamily();
        ToastHelper.toastBottom(getContext(), R.string.family_create_success);
        // The long family id is narrowed to int for the launcher call.
        UIHelper.startFamilyMainActivity(getContext(), (int) family.getId());
        getActivity().finish();
    }

    @Override
    public void onFamilyActionFail(String path, String msg) {
        ToastHelper.toastBottom(getContext(), msg);
    }
}
