/*
 * Skin wish-list screen: onCreateView asks GameAssistLogic for the skins, and the grid shows them.
 * The okay button sends the grid's wanted selection through wantSkins. Both the load and the save
 * answer through onSkins, told apart by the saved flag.
 */
package com.raldelor.jiuban.ui.game.wangzhe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.SkinList;
import com.raldelor.jiuban.logic.GameAssistLogic;
import com.raldelor.jiuban.ui.game.GameGroupCallback;
import com.raldelor.jiuban.widget.SkinGrid;

public class SkinWantedFragment extends ActionBarFragment implements GameGroupCallback.SkinResult {
    LinearLayout llTitle;
    SkinGrid wantSkinGrid;
    TextView tvWantSkinTitle;
    Button btnOkay;
    private GameAssistLogic gameAssistLogic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_skin_wanted, container, false);
        inject(this, view);
        setTitle(R.string.want_skin_title);
        tvWantSkinTitle.setText(R.string.want_skin_tip);
        gameAssistLogic = getLogic(GameAssistLogic.class);
        gameAssistLogic.querySkins();
        return view;
    }

    void onOkayClick() {
        // Sends whatever the grid currently marks as wanted, read at the moment of the tap.
        gameAssistLogic.wantSkins(wantSkinGrid.getWanted());
    }

    @Override
    public void onSkins(SkinList skins, boolean saved) {
        // A saved reply shows a toast and closes the whole host activity, so the grid is not
        // refreshed. Any other reply is a load and fills the grid.
        if (saved) {
            ToastHelper.toastBottom(getContext(), R.string.want_skin_saved);
            getActivity().finish();
        } else {
            wantSkinGrid.setSkins(skins.list);
        }
    }

    @Override
    public void onSkinFail(String msg) {
        // A null or empty message falls back to the generic load-failure text.
        ToastHelper.toastBottom(getContext(), TextUtils.isEmpty(msg) ? getString(R.string.load_fail) : msg);
    }
}
