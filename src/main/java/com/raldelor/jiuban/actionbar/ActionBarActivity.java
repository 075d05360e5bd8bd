/*
 * Base activity that places each screen inside R.layout.activity_base under the custom ActionBar
 * and redirects setContentView into the base_content container. The options menu bypasses the
 * platform panel. invalidateOptionsMenu clears the bar's Menu, lets the activity, an optional
 * ThirdPartySupport and every fragment with an options menu fill it, and then hands it to the bar
 * to draw. Clicks come back through dispatchOptionsItemSelected to the activity, the third-party
 * hook and those fragments. The activity also registers with AppManager and NotificationCenter,
 * keeps track of its last shown BaseDialog, shows family task reward tips over the decor view, and
 * lets the selected ActionBarFragment handle back presses first.
 */
package com.raldelor.jiuban.actionbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.base.AppManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.AppLogic;
import com.raldelor.jiuban.logic.callback.NoticeCallback;
import com.raldelor.jiuban.ui.dialog.BaseDialog;
import com.raldelor.jiuban.widget.family.FamilyRewardTips;
import com.fastwork.common.commonUtils.log.Logger;

import java.util.List;

public class ActionBarActivity extends FragmentActivity implements BackHandledInterface, NoticeCallback.FamilyTaskReward {
    public void setThirdPartySupport(ThirdPartySupport thirdPartySupport) {
        this.mThirdPartySupport = thirdPartySupport;
    }

    /**
     * Hook for a component outside the fragment list that adds items to the bar menu and receives
     * their clicks.
     */
    public interface ThirdPartySupport {
        public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater);

        public boolean onOptionsItemSelected(MenuItem menuItem);
    }

    /**
     * Set to true in onCreate before initView; setContentView, invalidateOptionsMenu and the
     * menu-key handling all branch on it.
     */
    protected boolean mHasActionBar = false;
    protected ActionBar mActionBar = null;
    private ThirdPartySupport mThirdPartySupport;

    /**
     * Last dialog passed to showDialog; it is replaced by the next one and dismissed in onDestroy.
     */
    protected BaseDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // translucentStatusBar calls requestFeature, which the platform accepts only before
        // content is set, so it has to run before initView sets the base layout.
        translucentStatusBar();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mHasActionBar = true;

        initView();

        // Registers with NotificationCenter, which is how onTaskReward gets called; onDestroy
        // removes this observer.
        AppManager.getInstance().addActivity(this);

        NotificationCenter.INSTANCE.addObserver(this);
    }

    /**
     * Set by inject, so onDestroy unbinds only when a binding was made.
     */
    private boolean hasInject = false;

    public void inject(Activity activity) {
        hasInject = true;
        unbinder = ButterKnife.bind(activity);
    }

    Unbinder unbinder;

    /**
     * Shows one dialog at a time: a previous dialog that is still shown is dismissed first. The
     * remove and add happen in one transaction, keyed by the dialog's class name.
     * commitAllowingStateLoss lets this run even after state has been saved. Exceptions are
     * printed and the call returns normally.
     */
    public void showDialog(BaseDialog dialog) {
        if (dialog == null) {
            return;
        }
        if(this.mDialog != null && this.mDialog.isShown()) {
            this.mDialog.dismissAllowingStateLoss();
        }
        this.mDialog = dialog;
        try{
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(dialog);
            transaction.add(dialog, dialog.getClass().getName());
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    public void dismissDialog(BaseDialog dialog) {
        if (dialog == null) {
            return;
        }
        dialog.dismissAllowingStateLoss();
    }

    protected <T> T getLogic(Class<T> tClass) {
        return AppLogic.INSTANCE.getLogic(tClass);
    }

    /**
     * Uses the base layout only when mHasActionBar is set. The bar, the shade view and the window
     * background are looked up from that layout.
     */
    private void initView() {
        if (mHasActionBar) {
            super.setContentView(R.layout.activity_base);
            mActionBar = findViewById(R.id.my_action_bar);
            // Builds the bar's menu as soon as the bar exists.
            invalidateOptionsMenu();

            mShadeView = findViewById(R.id.shadeView);

            View back_ground = findViewById(R.id.window_background);
            back_ground.setBackgroundResource(R.color.primary);
        }
    }

    protected View mShadeView = null;

    @Override
    public void setContentView(int layoutResID) {
        if (mHasActionBar) {
            // Screen layouts are inflated into base_content and attached there, so the bar and
            // shade view from the base layout stay around them.
            getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.base_content));
        } else {
            super.setContentView(layoutResID);
        }
    }

    /**
     * Uses the shade view when the base layout has one. Without it, the whole window is dimmed and
     * set to 0.6 alpha, and passing false clears the dim flag and restores alpha 1.0.
     */
    public void alphaWindow(boolean isAlpha) {
        if (isAlpha) {
            if (mShadeView != null) {
                mShadeView.setVisibility(View.VISIBLE);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.6f;
                getWindow().setAttributes(lp);
            }
        } else {
            if (mShadeView != null) {
                mShadeView.setVisibility(View.GONE);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * Refreshes setParentLayout on each call, so the bar's clicks and title changes reach this
     * activity. The menu is cleared and then refilled, so items do not pile up across calls.
     * Without a bar, the platform menu handling runs instead.
     */
    @Override
    public void invalidateOptionsMenu() {
        if (mHasActionBar && this.mActionBar != null) {
            mActionBar.setParentLayout(this);
            Menu menu = mActionBar.getMenu();
            menu.clear();
            onCreateOptionsMenu(menu);
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment.hasOptionsMenu())
                        fragment.onCreateOptionsMenu(menu, getMenuInflater());
                }
            }

            mActionBar.invalidateOptionsMenu(menu);
        } else {
            super.invalidateOptionsMenu();
        }
    }

    /**
     * The activity sees the item first, then ThirdPartySupport, then each fragment with an options
     * menu. Return values are ignored, so no handler keeps the others from being called.
     * ThirdPartySupport is reached only when the fragment list is not null.
     */
    public void dispatchOptionsItemSelected(MenuItem item) {
        onOptionsItemSelected(item);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            if (mThirdPartySupport != null)
                mThirdPartySupport.onOptionsItemSelected(item);
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.hasOptionsMenu())
                    fragment.onOptionsItemSelected(item);
            }
        }
    }

    /**
     * Each attached ActionBarFragment receives every touch event before normal dispatch, and its
     * result does not change what super returns.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof ActionBarFragment) {
                    ((ActionBarFragment) fragment).dispatchTouchEvent(ev);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Consumes the hardware menu key whenever the custom bar is in use, so the platform
        // options panel does not open.
        if (keyCode == KeyEvent.KEYCODE_MENU && mHasActionBar)
            return true;

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only ThirdPartySupport adds items at the activity level here; returning true keeps the menu
     * enabled for the bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mThirdPartySupport != null)
            mThirdPartySupport.onCreateOptionsMenu(menu, getMenuInflater());
        return true;
    }

    public ActionBar getSupportActionBar() {
        return this.mActionBar;
    }

    /**
     * Swapping the bar rebuilds the menu into the new bar right away.
     */
    public void setSupportActionBar(ActionBar actionBar) {
        this.mActionBar = actionBar;
        invalidateOptionsMenu();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void translucentStatusBar() {
        // On Lollipop and later, content is laid out under a transparent status bar with a
        // translucent navigation bar. KitKat gets translucent status and navigation flags instead,
        // and older versions keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // The activity title is mirrored into the bar only when a bar exists.
        if(mActionBar != null) {
            mActionBar.onWindowTitleChanged(title);
        }
    }

    /**
     * Adds a full-size reward tip on top of the decor view and starts its animation. When the
     * animation stops, removal is posted to a Handler on the current thread, so the view is
     * detached after the callback returns rather than inside it.
     */
    @Override
    public void onTaskReward(int taskId, final String reward) {
        Logger.info(getClass().getName(), "onTaskReward score: %d type: %s", taskId, reward);
        if(getWindow().getDecorView() instanceof ViewGroup) {
            final ViewGroup parent = (ViewGroup) getWindow().getDecorView();

            final FamilyRewardTips tips = new FamilyRewardTips(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tips.setAnimDelegate(new FamilyRewardTips.AnimDelegate() {
                @Override
                public void onAnimationStop() {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            parent.removeView(tips);
                        }
                    });
                }
            });
            parent.addView(tips);
            tips.showTips(taskId, reward);
        }
    }

    @Override
    protected void onDestroy() {
        // The tracked dialog is dismissed before super.onDestroy.
        if(mDialog != null) {
            dismissDialog(mDialog);
        }
        super.onDestroy();
        if(hasInject && unbinder != null) {
            unbinder.unbind();
        }
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fragment reported through setSelectedFragment; onBackPressed gives it the first chance to
     * handle back.
     */
    private ActionBarFragment mActionBarFragment;

    /**
     * 先交给选中的ActionBarFragment处理Back消息
     */
    @Override
    public void onBackPressed() {
        // Default back handling runs when no fragment is selected or the selected fragment returns
        // false.
        if (mActionBarFragment == null || !mActionBarFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * @param actionBarFragment ActionBarFragment
     */
    @Override
    public void setSelectedFragment(ActionBarFragment actionBarFragment) {
        this.mActionBarFragment = actionBarFragment;
    }

    /**
     * Returning false keeps the platform menu panel closed; menus are shown only in the custom
     * bar.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return false;
    }
}
