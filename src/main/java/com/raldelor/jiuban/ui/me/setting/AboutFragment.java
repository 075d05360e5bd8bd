/*
 * About screen: shows the app's version, opens the bundled agreement page, checks for updates and
 * opens the app's store listing. The update check result decides whether a new-version indicator
 * is shown and an update dialog opened, or a "latest" toast appears.
 */
package com.raldelor.jiuban.ui.me.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldelor.jiuban.BuildConfig;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.UpdateInfo;
import com.raldelor.jiuban.logic.UpdateLogic;
import com.raldelor.jiuban.logic.callback.UpdateCallback;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;

public class AboutFragment extends ActionBarFragment implements UpdateCallback.CheckResult {
    TextView tv_curr_version;
    ImageView ivLatestVsertion;

    private UpdateLogic updateLogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        setTitle(R.string.about);
        inject(this, view);
        // The version comes from BuildConfig.VERSION_NAME, fixed into the build rather than read
        // at run time.
        tv_curr_version.setText(getString(R.string.about_version, BuildConfig.VERSION_NAME));
        updateLogic = getLogic(UpdateLogic.class);
        return view;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_agreement:
                // The agreement is a local asset page loaded into the in-app browser, so it shows
                // without network access.
                UIHelper.startWebBrowser(getActivity(), "file:///android_asset/register.html",
                        getString(R.string.agreement));
                break;
            case R.id.rl_update:
                updateLogic.checkUpdate();
                break;
            case R.id.rl_mark_score:
                try {
                    // The market: URI is built from this app's package name, so it opens the
                    // listing for whatever package is installed.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getContext().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    ToastHelper.toastBottom(getContext(), R.string.load_fail);
                }
                break;
        }
    }

    @Override
    public void onCheckUpdate(UpdateInfo info) {
        // The indicator is set from the same update flag each time, so it also hides again if a
        // later check finds nothing new.
        ivLatestVsertion.setVisibility(info.getUpdate() == 1 ? View.VISIBLE : View.GONE);
        if (info.getUpdate() == 1) {
            // A force value of 1 marks the update as forced for the dialog; any other value is
            // optional.
            UIHelper.startUpdateDialog(getActivity(), info.getVersion(), info.getDescription(), info.getForce() == 1);
        } else {
            ToastHelper.toastBottom(getContext(), R.string.about_latest);
        }
    }

    @Override
    public void onCheckUpdateFail() {
        ToastHelper.toastBottom(getContext(), R.string.load_fail);
    }
}
