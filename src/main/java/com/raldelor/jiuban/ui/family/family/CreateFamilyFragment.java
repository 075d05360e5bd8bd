/*
 * Shows the family creation form with name, notice and QQ fields, and hands them to the shared
 * create call in FamilyCreateBase. The logo picker is built once the view exists, so the create
 * request can read the URL of whatever logo was uploaded.
 */
package com.raldelor.jiuban.ui.family.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fastwork.uibase.components.CircleImageView;
import com.raldelor.jiuban.R;

public class CreateFamilyFragment extends FamilyCreateBase {
    ImageView imageAvatar;
    CircleImageView hiProfileHeadicon;
    EditText etFamilyName;
    EditText etFamilyNotice;
    EditText etFamilyQq;
    Button btnCreateFamily;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_family, container, false);
        inject(this, view);
        setTitle(R.string.family_create);
        // Built after inject, since it captures the avatar placeholder and circular logo views;
        // create later reads its URL, which stays empty until an upload succeeds.
        logoPicker = new FamilyLogoPicker(this, imageAvatar, hiProfileHeadicon);
        return view;
    }

    void onClick(View v) {
        // Any view other than the create button opens the logo picker; this form always sends the
        // types value as an empty string.
        if (v.getId() == R.id.tv_create_family) {
            create(etFamilyName.getText().toString().trim(), etFamilyNotice.getText().toString().trim(),
                    etFamilyQq.getText().toString().trim(), "");
        } else {
            logoPicker.pick();
        }
    }
}
