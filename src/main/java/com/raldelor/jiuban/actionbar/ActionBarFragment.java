/*
 * Base fragment that observes NotificationCenter from onCreate to onDestroy and reports itself as
 * the selected fragment to a BackHandledInterface host on each resume. When its view is destroyed,
 * it releases any ButterKnife binding made through inject. Its helpers reach the host activity for
 * the action bar, the title and dialogs. Each helper checks the activity's type or checks it for
 * null first, so a call made while detached does nothing or returns null.
 */
package com.raldelor.jiuban.actionbar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.AppLogic;
import com.raldelor.jiuban.ui.dialog.BaseDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class ActionBarFragment extends Fragment {
    /**
     * Set by inject and cleared in onDestroyView, so it is null whenever no binding is live.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationCenter.INSTANCE.addObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the host's selected fragment is always the one that
        // resumed most recently.
        if (getActivity() instanceof BackHandledInterface) {
            ((BackHandledInterface) getActivity()).setSelectedFragment(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling the field after unbind keeps a repeated onDestroyView from unbinding the
            // same binding twice.
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    /**
     * Call this after inflating the view. A second call replaces the held Unbinder, so only the
     * latest binding is released in onDestroyView.
     */
    public void inject(Object target, View view) {
        unbinder = ButterKnife.bind(target, view);
    }

    protected <T> T getLogic(Class<T> cls) {
        return AppLogic.INSTANCE.getLogic(cls);
    }

    public ActionBar getSupportActionBar() {
        return getActivity() instanceof ActionBarActivity ? ((ActionBarActivity) getActivity()).getSupportActionBar() : null;
    }

    public void setTitle(int resId) {
        if (getActivity() != null) {
            getActivity().setTitle(resId);
        }
    }

    public void setTitle(CharSequence title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public void showDialog(BaseDialog dialog) {
        if (getActivity() instanceof ActionBarActivity) {
            ((ActionBarActivity) getActivity()).showDialog(dialog);
        }
    }

    public void dismissDialog(BaseDialog dialog) {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Returns false by default; subclasses override it to report a back press they handled.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Returns false by default; subclasses override it to report a touch event they consumed.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
