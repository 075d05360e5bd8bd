package com.raldelor.jiuban.ui.family.family;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.raldelor.jiuban.R;

/**
 * The family screens' small dialogs: one line of text, and a yes/no question.
 */
class FamilyDialogs {

    interface OnText {
        void onText(String text);
    }

    static void ask(Context context, int title, String current, final OnText onText) {
        final EditText input = new EditText(context);
        input.setText(current);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(R.string.family_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onText.onText(input.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.family_cancel, null)
                .show();
    }

    static void confirm(Context context, String message, final Runnable yes) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.family_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        yes.run();
                    }
                })
                .setNegativeButton(R.string.family_cancel, null)
                .show();
    }
}
