/*
 * Base for the app's DialogFragments. Each dialog registers itself with NotificationCenter while
 * it exists, between onCreate and onDestroy, so that it can receive callbacks. The show overloads
 * add it through the host's fragment manager. Subclasses read their settings from the builder
 * field, which a subclass Builder's build sets before showing.
 */
package com.raldelor.jiuban.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.raldelor.jiuban.common.notification.NotificationCenter;

public abstract class BaseDialog extends DialogFragment {
    /**
     * Set by the subclass Builder.build; the subclasses cast it back to their own Builder type in
     * their create methods.
     */
    protected Builder builder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationCenter.INSTANCE.addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    public boolean isShown() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void show(FragmentActivity host) {
        show(host.getSupportFragmentManager());
    }

    public void show(Fragment host) {
        show(host.getChildFragmentManager());
    }

    private void show(FragmentManager manager) {
        // The dialog is added with its class name as tag. commitAllowingStateLoss lets this run
        // even after the host has saved its state, at the cost of the add not being restored.
        manager.beginTransaction().add(this, getClass().getName()).commitAllowingStateLoss();
    }

    /**
     * T is the concrete builder type, so setCancelable can return the subclass builder and chained
     * calls keep the subclass methods.
     */
    public static class Builder<T extends Builder<T>> {
        protected int width;
        protected boolean cancelable = true;

        @SuppressWarnings("unchecked")
        public T setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (T) this;
        }
    }
}
