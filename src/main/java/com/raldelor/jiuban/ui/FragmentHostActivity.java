/*
 * Generic screen that hosts one fragment, chosen by class name in an Intent extra, and forwards
 * activity results to ShareLogic.
 */
package com.raldelor.jiuban.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarActivity;
import com.raldelor.jiuban.logic.ShareLogic;

public class FragmentHostActivity extends ActionBarActivity {
    public static final String EXTRA_FRAGMENT = "fragment";
    public static final String EXTRA_ARGS = "args";

    public static void start(Context context, String fragment, Bundle args) {
        Intent intent = new Intent(context, FragmentHostActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragment);
        // Args travel twice: once as a single bundle under EXTRA_ARGS, which is used for the
        // fragment, and once merged into the top-level extras.
        intent.putExtra(EXTRA_ARGS, args);
        if (args != null) {
            intent.putExtras(args);
        }
        // A non-activity context has no task to join, so the new task flag is needed to start the
        // activity from it.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would create a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT),
                    getIntent().getBundleExtra(EXTRA_ARGS));
            // commitNow attaches the fragment synchronously, so its menu items exist before
            // invalidateOptionsMenu rebuilds the menu.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getLogic(ShareLogic.class).onActivityResultData(requestCode, resultCode, data);
    }
}
