package com.raldelor.jiuban.ui.game.guard;

import android.os.Bundle;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarActivity;

/** Guide for newer Vivo ROMs: allow the app to start itself; okay closes it. */
public class VivoSixHousekeeperActivity extends ActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vivo_housekeeper);
        inject(this);
    }

    public void onButtonClick() {
        finish();
    }
}
