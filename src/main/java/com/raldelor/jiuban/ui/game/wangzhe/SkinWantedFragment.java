package com.raldelor.jiuban.ui.game.wangzhe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.widget.SkinGrid;

/**
 * The skins a player wants; "okay" closes the page.
 */
public class SkinWantedFragment extends ActionBarFragment {
    LinearLayout llTitle;
    SkinGrid wantSkinGrid;
    TextView tvWantSkinTitle;
    Button btnOkay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_skin_wanted, container, false);
        inject(this, view);
        return view;
    }

    void onOkayClick() {
        getActivity().finish();
    }
}
