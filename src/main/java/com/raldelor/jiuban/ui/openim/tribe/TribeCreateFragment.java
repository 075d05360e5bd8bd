/*
 * Collects a new tribe's name, notice, type and optional logo, then asks OpenImLogic to create it.
 * The familyId argument sets the starting type and decides whether the type picker is shown. The
 * logo is handled in two steps: the image picker returns a local path, UserLogic.addPhoto uploads
 * it tagged with LOGO, and onAddedPhoto stores the returned url in logo. The create tap reads logo
 * at that moment, so a logo is sent only if its upload callback has already arrived. On success
 * the tribe's info screen opens and this activity finishes.
 */
package com.raldelor.jiuban.ui.openim.tribe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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
import com.raldelor.jiuban.logic.UserLogic;
import com.raldelor.jiuban.logic.callback.UserCallback;
import com.raldelor.jiuban.openim.OpenImCallback;
import com.raldelor.jiuban.openim.OpenImLogic;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.raldelor.jiuban.widget.photo.view.ImageSelectorActivity;
import com.fastwork.cache.ImageCache;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.components.CircleImageView;

public class TribeCreateFragment extends ActionBarFragment implements OpenImCallback.TribeCreate, UserCallback.PhotoInfo {
    /**
     * Serves as both the startActivityForResult request code and the addPhoto id, so
     * onActivityResult and onAddedPhoto match on the same value; TribeInfoFragment reuses it.
     */
    static final int LOGO = 71;

    ImageView imageAvatar;
    CircleImageView hiProfileHeadicon;
    EditText etTribeName;
    EditText etTribeNotice;
    LinearLayout llFamilyTribeTypes;
    TextView tvFamilyTribeTypesTips;

    private long familyId;
    /**
     * Index into the tribe_types array, used both for the label shown and for the value sent to
     * createTribe.
     */
    private int tribeType;
    private String logo = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tribe_create, container, false);
        inject(this, view);
        setTitle(R.string.tribe_create_title);
        familyId = getArguments().getLong("familyId");
        // For example, familyId 12 gives type 1 and a visible picker labelled tribe_types[1]; a
        // missing or zero familyId reads as 0 and gives type 0 with the picker hidden.
        tribeType = familyId > 0 ? 1 : 0;
        llFamilyTribeTypes.setVisibility(familyId > 0 ? View.VISIBLE : View.GONE);
        tvFamilyTribeTypesTips.setText(getResources().getStringArray(R.array.tribe_types)[tribeType]);
        return view;
    }

    void OnItemClick(View v) {
        switch (v.getId()) {
            case R.id.image_avatar:
            case R.id.hi_profile_headicon:
                startActivityForResult(new Intent(getActivity(), ImageSelectorActivity.class), LOGO);
                break;
            case R.id.rl_family_tribe_types:
                // The tapped row index becomes the type, so the label and the value come from the
                // same array position.
                new AlertDialog.Builder(getActivity()).setItems(R.array.tribe_types, (dialog, which) -> {
                    tribeType = which;
                    tvFamilyTribeTypesTips.setText(getResources().getStringArray(R.array.tribe_types)[which]);
                }).show();
                break;
            case R.id.tv_create_tribe:
                // Trimming makes a name of only spaces count as empty, which shows a toast instead
                // of sending a request.
                String name = etTribeName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastHelper.toastBottom(getActivity(), R.string.tribe_name_empty);
                } else {
                    getLogic(OpenImLogic.class).createTribe(name, etTribeNotice.getText().toString().trim(), tribeType, familyId, logo);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick is ignored, and only the first selected path is uploaded.
        if (requestCode == LOGO && resultCode == Activity.RESULT_OK) {
            getLogic(UserLogic.class).addPhoto(data.getStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT).get(0), LOGO);
        }
    }

    @Override
    public void onAddedPhoto(int id, String url) {
        if (id == LOGO && imageAvatar != null) {
            logo = url;
            // INVISIBLE hides the placeholder but keeps its space, and the uploaded url is drawn
            // into the circular view instead.
            imageAvatar.setVisibility(View.INVISIBLE);
            ImageCache.getInstance().displayImage(url, hiProfileHeadicon);
        }
    }

    @Override
    public void onTribeCreated(Tribe tribe) {
        ToastHelper.toastBottom(getActivity(), R.string.tribe_create_success);
        // Finishing after starting the info screen keeps Back from returning to the filled-in
        // form.
        UIHelper.startTribeInfoActivity(getActivity(), tribe.getTribeId());
        getActivity().finish();
    }

    @Override
    public void onTribeCreateFail(String msg) {
        // The server message is shown when present; an empty one falls back to the generic
        // load_fail text.
        ToastHelper.toastBottom(getActivity(), TextUtils.isEmpty(msg) ? getString(R.string.load_fail) : msg);
    }

    @Override
    public void onAddedPhotoFail() {
        ToastHelper.toastBottom(getActivity(), R.string.load_fail);
    }

    /**
     * The update and delete photo callbacks stay empty because this screen only adds a photo.
     */
    @Override
    public void onUpdatePhoto(int id, String url) {
    }

    @Override
    public void onUpdatePhotoFail() {
    }

    @Override
    public void onDeletePhoto(int id) {
    }

    @Override
    public void onDeletePhotoFail() {
    }
}
