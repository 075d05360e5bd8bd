/*
 * Announces a new app version with its release text. newInstance stores the version, the text and
 * a force flag in the arguments. When force is set, the dialog cannot be cancelled and the cancel
 * button is hidden, so the update button is the only way forward. The update button opens the
 * app's store details page through a market URI built from the package name.
 */
package com.raldelor.jiuban.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldelor.jiuban.R;

public class UpdateDialog extends BaseDialog {

    public static UpdateDialog newInstance(String version, String text, boolean force) {
        UpdateDialog dialog = new UpdateDialog();
        Bundle args = new Bundle();
        args.putString("version", version);
        args.putString("text", text);
        args.putBoolean("force", force);
        dialog.setArguments(args);
        // A forced update cannot be closed with back or an outside tap; this pairs with the hidden
        // cancel button below.
        dialog.setCancelable(!force);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update, container, false);
        ((TextView) view.findViewById(R.id.tv_update_version)).setText(getString(R.string.update_version, getArguments().getString("version")));
        ((TextView) view.findViewById(R.id.tv_update_desc)).setText(getArguments().getString("text"));
        View cancel = view.findViewById(R.id.btn_update_cancel);
        cancel.setVisibility(getArguments().getBoolean("force") ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.btn_update_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here, so a forced update is still on screen when the
                // user comes back from the store.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
            }
        });
        return view;
    }
}
