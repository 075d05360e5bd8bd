/*
 * Shows the family creation form with a name, a notice and a multi-select list of family types. It
 * submits them through FamilyCreateBase.create with an empty QQ value. The chosen type ids live in
 * the types list, which is handed to the FamilyTypes.choose dialog; FamilyTypes.join turns that
 * list into the types string at submit time. Every click other than create and the types row goes
 * to the logo picker.
 */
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

import com.fastwork.uibase.components.CircleImageView;
import com.raldelor.jiuban.R;

import java.util.ArrayList;
import java.util.List;

public class FamilyCreateFragment extends FamilyCreateBase {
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

    /**
     * The selected type ids; while the list is empty, the tips text is shown.
     */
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
            create(etFamilyName.getText().toString().trim(), etFamilyNotice.getText().toString().trim(), "", FamilyTypes.join(types));
        } else if (v.getId() == R.id.rl_family_types) {
            // When the dialog reports back, the types row is redrawn from the list, and the tips
            // text shows only while nothing is selected.
            FamilyTypes.choose(getContext(), types, () -> {
                FamilyTypes.show(llFamilyTypes, types);
                tvFamilyTypesTips.setVisibility(types.isEmpty() ? View.VISIBLE : View.GONE);
            });
        } else {
            logoPicker.pick();
        }
    }
}
