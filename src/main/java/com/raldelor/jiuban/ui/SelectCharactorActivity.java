/*
 * Lets the user pick school or not school and highlights the choice. On enter it saves the choice
 * through UserLogic, closes the screen once the update succeeds, and shows a toast if it fails.
 */
package com.raldelor.jiuban.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarActivity;
import com.raldelor.jiuban.logic.UserLogic;
import com.raldelor.jiuban.logic.callback.UserCallback;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;

public class SelectCharactorActivity extends ActionBarActivity implements UserCallback.UpdateUserInfo {
    /**
     * Codes passed to setCharactor: 1 for school, 2 for not school.
     */
    public static final int SCHOOL = 1;
    public static final int NOT_SCHOOL = 2;

    RelativeLayout flSchool;
    RelativeLayout flNotSchool;
    Button btnEnterGband;

    /**
     * Holds the chosen code. Before any pick it is the default 0, and enter would send it as is.
     */
    private int charactor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_charactor);
        inject(this);
    }

    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.fl_school:
                select(SCHOOL);
                break;
            case R.id.fl_not_school:
                select(NOT_SCHOOL);
                break;
            case R.id.btn_enter_gband:
                getLogic(UserLogic.class).setCharactor(charactor);
                break;
        }
    }

    private void select(int charactor) {
        this.charactor = charactor;
        // Exactly one row gets the accent color; picking NOT_SCHOOL turns the school row back to
        // the plain background.
        flSchool.setBackgroundResource(charactor == SCHOOL ? R.color.me_accent : R.color.me_row_bg);
        flNotSchool.setBackgroundResource(charactor == NOT_SCHOOL ? R.color.me_accent : R.color.me_row_bg);
        // The enter button is enabled here, once a choice exists.
        btnEnterGband.setEnabled(true);
    }

    @Override
    public void onUpdateUserInfo() {
        finish();
    }

    @Override
    public void onUpdateUserInfoFail() {
        ToastHelper.toastBottom(this, R.string.load_fail);
    }
}
