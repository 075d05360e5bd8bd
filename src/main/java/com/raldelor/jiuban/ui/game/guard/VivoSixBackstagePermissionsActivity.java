/*
 * Uses the same guide layout as VivoBackstagePermissionsActivity, but its button leads on to
 * VivoSixHousekeeperActivity and finishes this one so Back skips it.
 */
package com.raldelor.jiuban.ui.game.guard;

import android.content.Intent;
import android.os.Bundle;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarActivity;

public class VivoSixBackstagePermissionsActivity extends ActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vivo_backstage_permissions);
        inject(this);
    }

    public void onButtonClick() {
        startActivity(new Intent(this, VivoSixHousekeeperActivity.class));
        finish();
    }
}
