/*
 * Shows a standard AlertDialog confirmation built from the fields of its Builder. Builder.build
 * creates the dialog, attaches itself and applies the cancelable flag. onCreateDialog then turns
 * the title, message and button texts into the alert. Button taps are passed to the optional
 * ConfirmDialogListener with the button id.
 */
package com.raldelor.jiuban.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class ConfirmDialog extends BaseDialog {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The builder field must have been set by Builder.build; a dialog made any other way has
        // none to read here.
        final Builder confirm = (Builder) builder;
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        if (confirm.title != null) {
            dialog.setTitle(confirm.title);
        }
        // A non-zero message resource wins over the plain message string; when both are unset, the
        // message is null.
        dialog.setMessage(confirm.messageRes != 0 ? getString(confirm.messageRes) : confirm.message);
        dialog.setPositiveButton(confirm.positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // Without a listener a tap just closes the dialog.
                if (confirm.listener != null) {
                    confirm.listener.onPositiveButtonClicked(which);
                }
            }
        });
        dialog.setNegativeButton(confirm.negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (confirm.listener != null) {
                    confirm.listener.onNegativeButtonClicked(which);
                }
            }
        });
        return dialog.create();
    }

    public static class Builder extends BaseDialog.Builder<Builder> implements IBuildListener<ConfirmDialog> {
        private String title;
        private String message;
        private int messageRes;
        /**
         * Button texts default to the platform's OK and Cancel strings.
         */
        private int positiveText = android.R.string.ok;
        private int negativeText = android.R.string.cancel;
        private ConfirmDialogListener listener;

        public interface ConfirmDialogListener {
            void onPositiveButtonClicked(int id);

            void onNegativeButtonClicked(int id);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageRes) {
            this.messageRes = messageRes;
            return this;
        }

        public Builder setPositiveText(int positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(int negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setDialogListener(ConfirmDialogListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public ConfirmDialog build() {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.builder = this;
            // Copies the cancelable flag from BaseDialog.Builder, which is true unless
            // setCancelable(false) was called.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
