package com.raldelor.jiuban.ui.family.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.Family;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.components.CircleImageView;

/**
 * Creates a family from a logo, a name, a notice and a QQ group, then opens its page.
 */
public class CreateFamilyFragment extends ActionBarFragment implements FamilyCallback.CreateFamily {
    private static final String TAG = "CreateFamilyFragment";

    ImageView imageAvatar;
    CircleImageView hiProfileHeadicon;
    EditText etFamilyName;
    EditText etFamilyNotice;
    EditText etFamilyQq;
    Button btnCreateFamily;

    private FamilyLogoPicker logoPicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_family, container, false);
        inject(this, view);
        setTitle(R.string.family_create);
        logoPicker = new FamilyLogoPicker(this, imageAvatar, hiProfileHeadicon);
        return view;
    }

    void onClick(View v) {
        if (v.getId() == R.id.tv_create_family) {
            Logger.info(TAG, "CreateFamilyFragment::onClick create");
            getLogic(FamilyLogic.class).createFamily(etFamilyName.getText().toString().trim(),
                    etFamilyNotice.getText().toString().trim(), etFamilyQq.getText().toString().trim(), "", logoPicker.getUrl());
        } else {
            logoPicker.pick();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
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
