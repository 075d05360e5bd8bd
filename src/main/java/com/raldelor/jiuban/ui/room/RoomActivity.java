/*
 * Hosts a room screen. onCreate sets up the action bar, view injection, the swipe-back helper and
 * window flags that keep the screen on and dismiss the keyguard. It then installs a fresh
 * RoomFragment in the container and shows the default background. The swipe-back methods delegate
 * to SwipeBackActivityHelper, which must exist after onCreate. Background changes arrive through
 * onRoomBgUrl, which maps BGURL names to drawables. Activity results are passed to ShareLogic.
 */
package com.raldelor.jiuban.ui.room;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBar;
import com.raldelor.jiuban.actionbar.ActionBarActivity;
import com.raldelor.jiuban.logic.ShareLogic;
import com.raldelor.jiuban.logic.callback.RoomBgCallback;
import com.raldelor.jiuban.widget.SwipeBack.SwipeBackLayout;
import com.raldelor.jiuban.widget.SwipeBack.Utils;
import com.raldelor.jiuban.widget.SwipeBack.app.SwipeBackActivityBase;
import com.raldelor.jiuban.widget.SwipeBack.app.SwipeBackActivityHelper;
import com.fastwork.common.commonUtils.logUtils.Logs;

import butterknife.BindView;

public class RoomActivity extends ActionBarActivity implements SwipeBackActivityBase, RoomBgCallback {

    private static final String TAG = "RoomActivity";
    RoomFragment mainFragment;
    private SwipeBackActivityHelper mHelper;
    @BindView(R.id.img_room_bg) ImageView img_backgound;
    @BindView(R.id.rl_room_main) public RelativeLayout mMainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        // findViewById is called here, before mHelper exists, which is why the override below
        // checks mHelper for null.
        setSupportActionBar((ActionBar) findViewById(R.id.room_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This comes after setContentView, so the layout is in place. img_backgound, an @BindView
        // field, is dereferenced at the end of onCreate.
        inject(this);

        // mHelper is created in onCreate, and onPostCreate, getSwipeBackLayout and the swipe
        // methods dereference it without a check.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        try {
            mainFragment = new RoomFragment();
            // With a null name and zero flags, only the top back stack entry is popped before the
            // container's fragment is replaced.
            getSupportFragmentManager().popBackStackImmediate(null, 0);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, mainFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        img_backgound.setImageResource(R.drawable.bg_room_e);

    }

    /**
     * This relies on mainFragment, so it requires onCreate to have run.
     */
    public void setCurrentItem(int position) {
        mainFragment.setCurrentItem(position);
    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logs.d(TAG, "RoomActivity::onActivityResult");

        super.onActivityResult(requestCode, resultCode, data);
        // super runs first. ShareLogic then receives every result, whatever the request code.
        getLogic(ShareLogic.class).onActivityResultData(requestCode, resultCode, data);


    }

    @Override
    public void onRoomBgUrl(String localBg) {
        if (BGURL.bga.getName().equals(localBg)) {
            img_backgound.setImageResource(R.drawable.bg_room_a);
        } else if (BGURL.bgb.getName().equals(localBg)) {
            img_backgound.setImageResource(R.drawable.bg_room_b);
        } else if (BGURL.bgc.getName().equals(localBg)) {
            img_backgound.setImageResource(R.drawable.bg_room_c);
        } else if (BGURL.bgd.getName().equals(localBg)) {
            img_backgound.setImageResource(R.drawable.bg_room_d);
        } else if (BGURL.bge.getName().equals(localBg)) {
            img_backgound.setImageResource(R.drawable.bg_room_e);
        } else {
            img_backgound.setImageResource(R.drawable.bg_room_e);
        }
    }

    /**
     * The name strings are the values onRoomBgUrl compares against its argument.
     */
    public enum BGURL {
        bga("bg://a"),
        bgb("bg://b"),
        bgc("bg://c"),
        bgd("bg://d"),
        bge("bg://e");

        private String name;

        BGURL(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
