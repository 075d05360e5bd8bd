package com.raldelor.jiuban.ui.openim.tribe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.Tribe;
import com.raldelor.jiuban.openim.OpenImCallback;
import com.raldelor.jiuban.openim.OpenImLogic;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.components.CircleImageView;

/**
 * Creates a tribe: logo, name, introduction and, when opened from a family, the tribe type. A
 * created tribe opens its info page.
 */
public class TribeCreateFragment extends ActionBarFragment implements OpenImCallback.TribeCreate {
    private static final String TAG = "TribeCreateFragment";
    private static final int REQUEST_LOGO = 1;

    ImageView imageAvatar;
    CircleImageView hiProfileHeadicon;
    EditText etTribeName;
    EditText etTribeNotice;
    LinearLayout llFamilyTribeTypes;
    TextView tvFamilyTribeTypesTips;

    private long familyId;
    private int tribeType = 0;
    private Uri logo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            familyId = getArguments().getLong("familyId");
        }
        if (familyId > 0) {
            tribeType = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tribe_create, container, false);
        inject(this, view);
        setTitle(R.string.tribe_create_title);
        llFamilyTribeTypes.setVisibility(familyId > 0 ? View.VISIBLE : View.GONE);
        tvFamilyTribeTypesTips.setText(getResources().getStringArray(R.array.tribe_types)[tribeType]);
        return view;
    }

    void OnItemClick(View v) {
        switch (v.getId()) {
            case R.id.image_avatar:
            case R.id.hi_profile_headicon:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_LOGO);
                break;
            case R.id.rl_family_tribe_types:
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.tribe_type_title)
                        .setItems(R.array.tribe_types, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tribeType = which;
                                tvFamilyTribeTypesTips.setText(getResources().getStringArray(R.array.tribe_types)[which]);
                            }
                        }).show();
                break;
            case R.id.tv_create_tribe:
                String name = etTribeName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastHelper.toastBottom(getActivity(), R.string.tribe_name_empty);
                    return;
                }
                Logger.info(TAG, "TribeCreateFragment::create %s", name);
                getLogic(OpenImLogic.class).createTribe(name, etTribeNotice.getText().toString().trim(), tribeType, familyId, logo);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            logo = data.getData();
            hiProfileHeadicon.setImageURI(logo);
            imageAvatar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onTribeCreated(Tribe tribe) {
        Logger.info(TAG, "TribeCreateFragment::onTribeCreated %d", tribe.getTribeId());
        ToastHelper.toastBottom(getActivity(), R.string.tribe_create_success);
        UIHelper.startTribeInfoActivity(getActivity(), tribe.getTribeId());
        getActivity().finish();
    }

    @Override
    public void onTribeCreateFail(String msg) {
        ToastHelper.toastBottom(getActivity(), TextUtils.isEmpty(msg) ? getString(R.string.tribe_create_fail) : msg);
    }
}
