/*
 * Shows the housekeeper guide screen; its button only finishes the activity, returning to whatever
 * screen lies below it.
 */
package com.raldelor.jiuban.ui.game.guard;

import android.os.Bundle;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarActivity;

public class VivoHousekeeperActivity extends ActionBarActivity {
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
