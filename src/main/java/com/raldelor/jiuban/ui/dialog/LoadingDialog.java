/*
 * Shows a platform ProgressDialog with a message taken from its Builder. Builder.build attaches
 * the builder and applies the cancelable flag, and onCreateDialog reads both the title and
 * showIcon.
 */
package com.raldelor.jiuban.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

public class LoadingDialog extends BaseDialog {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Builder loading = (Builder) builder;
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(loading.title);
        // showIcon only switches the progress indicator to indeterminate mode; the dialog is
        // created either way.
        dialog.setIndeterminate(loading.showIcon);
        return dialog;
    }

    public static class Builder extends BaseDialog.Builder<Builder> implements IBuildListener<LoadingDialog> {
        private String title;
        private boolean showIcon;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setShowIcon(boolean showIcon) {
            this.showIcon = showIcon;
            return this;
        }

        @Override
        public LoadingDialog build() {
            LoadingDialog dialog = new LoadingDialog();
            dialog.builder = this;
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
