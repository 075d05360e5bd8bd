/*
 * Shows the user's level and experience: each view creation queries UserLogic, and the result or
 * the failure comes back through the LevelInfoResult callbacks.
 */
package com.raldelor.jiuban.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.Level;
import com.raldelor.jiuban.logic.UserLogic;
import com.raldelor.jiuban.logic.callback.UserCallback;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;

public class LevelFragment extends ActionBarFragment implements UserCallback.LevelInfoResult {
    private TextView tvLevel;
    private TextView tvExp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level, container, false);
        setTitle(R.string.my_level);
        tvLevel = view.findViewById(R.id.tv_level);
        tvExp = view.findViewById(R.id.tv_level_exp);
        getLogic(UserLogic.class).queryLevelInfo();
        return view;
    }

    @Override
    public void onLevelInfoSuccess(Level level) {
        // Level text is the formatted level value, a space, then the level name.
        tvLevel.setText(getString(R.string.level_value, level.level) + " " + level.name);
        // The third format argument is the experience still needed: with exp 120 and nextExp 200
        // it is 80.
        tvExp.setText(getString(R.string.level_exp, level.exp, level.nextExp, level.nextExp - level.exp));
    }

    @Override
    public void onLevelInfoFail() {
        ToastHelper.toastBottom(getContext(), R.string.level_fail);
    }
}
