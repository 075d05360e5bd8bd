/*
 * Static helpers for the family screens: a one-line text prompt, a yes/no confirmation, and
 * copying a QQ number to the clipboard. The two dialogs report only through their callbacks, and
 * cancelling either one calls nothing.
 */
package com.raldelor.jiuban.ui.family.family;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.raldelor.jiuban.R;

class FamilyDialogs {

    interface OnText {
        void onText(String text);
    }

    /**
     * Pre-fills the field with current and passes the trimmed text to onText on OK, so a blank
     * entry arrives as an empty string.
     */
    static void ask(Context context, int title, String current, final OnText onText) {
        final EditText input = new EditText(context);
        input.setText(current);
        new AlertDialog.Builder(context).setTitle(title).setView(input)
                .setPositiveButton(R.string.family_ok, (dialog, which) -> onText.onText(input.getText().toString().trim()))
                .setNegativeButton(R.string.family_cancel, null).show();
    }

    static void confirm(Context context, String message, final Runnable yes) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(R.string.family_ok, (dialog, which) -> yes.run())
                .setNegativeButton(R.string.family_cancel, null).show();
    }

    /**
     * For a null or empty qq, returns false without touching the clipboard, so a long-click
     * handler reports the press as not consumed. Otherwise it copies the number, shows a toast and
     * returns true.
     */
    static boolean copyQq(Context context, String qq) {
        if (qq == null || qq.isEmpty()) {
            return false;
        }
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("qq", qq));
        ToastHelper.toastBottom(context, R.string.family_qq_copied);
        return true;
    }
}
