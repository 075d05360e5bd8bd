package com.raldelor.jiuban.ui.family.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.Family;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.components.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a family from a logo, a name, its types and a notice, then opens its page.
 */
public class FamilyCreateFragment extends ActionBarFragment implements FamilyCallback.CreateFamily {
    private static final String TAG = "FamilyCreateFragment";

    ImageView imageAvatar;
    CircleImageView hiProfileHeadicon;
    RelativeLayout avatarLayout;
    RelativeLayout rlHeadImage;
    TextView tvFamilyName;
    EditText etFamilyName;
    RelativeLayout rlFamilyName;
    TextView tvFamilyTypes;
    LinearLayout llFamilyTypes;
    TextView tvFamilyTypesTips;
    RelativeLayout rlFamilyTypes;
    TextView tvFamilyNotice;
    EditText etFamilyNotice;
    RelativeLayout rlFamilyNotice;
    Button tvCreateFamily;
    TextView tvTips;

    private FamilyLogoPicker logoPicker;
    private List<Integer> types = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_create, container, false);
        inject(this, view);
        setTitle(R.string.family_create);
        logoPicker = new FamilyLogoPicker(this, imageAvatar, hiProfileHeadicon);
        return view;
    }

    void OnItemClick(View v) {
        if (v.getId() == R.id.tv_create_family) {
            Logger.info(TAG, "FamilyCreateFragment::OnItemClick create");
            getLogic(FamilyLogic.class).createFamily(etFamilyName.getText().toString().trim(),
                    etFamilyNotice.getText().toString().trim(), "", FamilyTypes.join(types), logoPicker.getUrl());
        } else if (v.getId() == R.id.rl_family_types) {
            FamilyTypes.choose(getContext(), types, new Runnable() {
                @Override
                public void run() {
                    FamilyTypes.show(llFamilyTypes, types);
                    tvFamilyTypesTips.setVisibility(types.isEmpty() ? View.VISIBLE : View.GONE);
                }
            });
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
