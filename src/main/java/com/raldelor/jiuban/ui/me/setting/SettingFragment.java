/*
 * Runs the settings screen. It shows or hides the guard row depending on whether any game is
 * visible, mirrors two privacy switches from the session into check boxes, and routes taps to web
 * pages, other screens, the logout dialog or a switch change. A tap on a switch sends the flipped
 * value to UserLogic, and the session is written only when the result callback reports a success
 * status of 1. Every setChecked call here leaves a box checked exactly when its stored value is
 * not 1. Taps that arrive less than 700 ms after the last accepted one are dropped.
 */
package com.raldelor.jiuban.ui.me.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.api.bean.HttpResult;
import com.raldelor.jiuban.logic.UserLogic;
import com.raldelor.jiuban.logic.callback.UserCallback;
import com.raldelor.jiuban.logic.login.LoginLogic;
import com.raldelor.jiuban.ui.dialog.ConfirmDialog;
import com.raldelor.jiuban.ui.game.GameGroupLogic;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.report.ReportHelp;

public class SettingFragment extends ActionBarFragment implements UserCallback.VipOpenResult, UserCallback.LocationHideResult {

    private static final String TAG = "SettingFragment";
    private final static int MIN_CLICK_DELAY_TIME = 700;
    /**
     * This field is static, so the 700 ms window spans all SettingFragment instances; it starts at
     * 0, which lets the first tap through.
     */
    private static long lastClickTime;
    /**
     * The view fields below are package-visible so SettingFragment_ViewBinding can assign them;
     * they are null until bound and again after unbind.
     */
    TextView tvBobBindArrow;
    RelativeLayout rlBobBind;
    TextView tvBobBindTitle;

    CheckBox btnVipHidden;
    CheckBox btnLocationHidden;

    /**
     * Both logic objects are set from getLogic in onCreateView; the click handler and the logout
     * dialog use them.
     */
    private LoginLogic loginLogic;
    private UserLogic userLogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        getSupportActionBar().setTitle(R.string.settings);
        setHasOptionsMenu(true);
        inject(this, view);
        loginLogic = getLogic(LoginLogic.class);
        GameGroupLogic gameGroupLogic = getLogic(GameGroupLogic.class);
        userLogic = getLogic(UserLogic.class);

        tvBobBindTitle.setText(getString(R.string.bob_guard_item));
        // The guard row is shown only when the game group logic reports a visible game; otherwise
        // GONE removes it from the layout entirely.
        if (gameGroupLogic.hasVisbleGame()) {
            rlBobBind.setVisibility(View.VISIBLE);
        } else {
            rlBobBind.setVisibility(View.GONE);
        }

        // A stored value of 1 leaves a box unchecked; any other value, such as 0, checks it.
        btnLocationHidden.setChecked(SessionManager.getInstance().getSession().getPostion() !=1);
        btnVipHidden.setChecked(SessionManager.getInstance().getSession().getVipswitch() !=1);
        return view;
    }


    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            switch (view.getId()) {
                // The check boxes keep their previous state until the server confirms the change.
                case R.id.btn_vip_hidden:
                    // Example: with a stored value of 1, vipSwitch becomes 0, so the box is set
                    // unchecked, which is the state it had before the tap flipped it; the request
                    // then asks for 0.
                    int vipSwitch = SessionManager.getInstance().getSession().getVipswitch() == 1 ? 0 : 1;
                    btnVipHidden.setChecked(vipSwitch == 1 ? true : false);
                    userLogic.setVipSwitch(vipSwitch);
                    break;
                case R.id.btn_location_hidden:
                    int locationHideSwitch = SessionManager.getInstance().getSession().getPostion() == 1 ? 0 : 1;
                    btnLocationHidden.setChecked(locationHideSwitch == 1 ? true : false);
                    // Same flip as above for the location value; the session keeps the old value
                    // until onLocationHideSuccess stores the new one.
                    userLogic.hideLocationInfo(locationHideSwitch);
                    break;
                case R.id.tv_register:
                    UIHelper.startWebBrowser(getActivity(), "file:///android_asset/register.html",
                            getResources().getString(R.string.agreement));
                    break;
                case R.id.tv_about:
                    UIHelper.startAboutActivity(getContext());
                    break;
                case R.id.tv_feedback:
                    UIHelper.startFeedBackActivity();
                    break;
                case R.id.tv_privacy:
                    UIHelper.startWebBrowser(getActivity(), "file:///android_asset/privacy.html", "隐私政策");
                    break;
                case R.id.logout:
                    // Logout happens only if the dialog's positive button is pressed.
                    showConfirmEditDialog();
                    break;
                case R.id.tv_invent_notice:
                    UIHelper.startNotificationActivity(getContext());
                    break;
                case R.id.rl_bob_bind:
                    UIHelper.startPermissionsGuardActivity(getContext());
                    break;
                default:
                    ToastHelper.toastBottom(getActivity(), "setting");
                    break;
            }
        } else if (view instanceof CheckBox) {
            // An ignored tap on a box puts back the state it toggled.
            ((CheckBox) view).toggle();
        }
    }

    /**
     * Builds a confirm dialog whose positive button logs out through loginLogic and then reports a
     * logout_by_user event; the negative button runs no code.
     */
    private void showConfirmEditDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        ConfirmDialog dialog = builder.setTitle(getString(R.string.setting_logout_confirm_title))
                .setMessage(R.string.setting_logout_confirm_message)
                .setPositiveText(R.string.setting_logout_confirm_ok)
                .setNegativeText(R.string.setting_logout_confirm_cancel)
                .setDialogListener(new ConfirmDialog.Builder.ConfirmDialogListener() {
                    @Override
                    public void onPositiveButtonClicked(int id) {
                        loginLogic.logout();
                        ReportHelp.onEvent(getContext(), "logout_by_user");
                    }

                    @Override
                    public void onNegativeButtonClicked(int id) {
                    }
                })
                .build();
        dialog.show(getActivity());
    }

    @Override
    public void onVipOpenSuccess(int vipSwitch, HttpResult httpResult) {
        // Any status other than 1 is ignored here, leaving the session unchanged and the box in
        // the state onClick restored.
        if(httpResult.getSucstatus() == 1){
            Logger.info(TAG, "SettingFragment:onVipOpenSuccess");
            SessionManager.getInstance().getSession().setVipswitch(vipSwitch);
            btnVipHidden.setChecked(SessionManager.getInstance().getSession().getVipswitch() != 1);
        }
    }

    @Override
    public void onVipOpenFail() {
        Logger.info(TAG, "SettingFragment:onVipOpenFail");
        ToastHelper.toastBottom(getContext(), R.string.setting_vip_hidden_fail);
        // Redraws the box from the session, which this failure left unchanged, so the box shows
        // the value still stored.
        btnVipHidden.setChecked(SessionManager.getInstance().getSession().getVipswitch() !=1);
    }


    @Override
    public void onLocationhideFailed() {
        Logger.info(TAG, "SettingFragment:onLocationhideFailed");
        ToastHelper.toastBottom(getContext(), R.string.setting_location_hiden_failed);
        // Resets the box from the stored location value, which the failed request did not change.
        btnLocationHidden.setChecked(SessionManager.getInstance().getSession().getPostion() !=1);
    }

    @Override
    public void onLocationHideSuccess(int postion, HttpResult httpResult) {
        if(httpResult.getSucstatus() == 1){
            Logger.info(TAG, "SettingFragment:onLocationHideSuccess");
            // The requested value is stored first so that the box redraw on the next line reflects
            // it.
            SessionManager.getInstance().getSession().setPostion(postion);
            btnLocationHidden.setChecked(SessionManager.getInstance().getSession().getPostion() != 1);
        }

    }
}
