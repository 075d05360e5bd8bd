/*
 * Lists a family's red-pack bonuses in a pull-to-load list, grabs one when its row is tapped, and
 * sends a new one through a two-field dialog. Grab and send both go through FamilyLogic.action,
 * and their outcome comes back in onFamilyAction. That handler toasts the grabbed amount for a
 * Bonus result and reloads the first page for any path under family/bonus. The fid argument is
 * sent with every request, and the send argument opens the dialog as soon as the view is built.
 */
package com.raldelor.jiuban.ui.family.family;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.widget.pulltoloadview.PullToLoadView;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.HttpResult;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;

public class FamilyBonusFragment extends ActionBarFragment implements FamilyCallback.FamilyAction {
    PullToLoadView pullToLoadView;
    Button btnSend;

    private FamilyLogic familyLogic;
    /**
     * Read from an int argument in onCreateView and sent as a decimal string in each request.
     */
    private long fid;
    private FamilyRowAdapter<FamilyInfo.Bonus> adapter = new FamilyRowAdapter<FamilyInfo.Bonus>() {
        @Override
        void bind(Holder holder, FamilyInfo.Bonus bonus, int position) {
            holder.title.setText(getString(R.string.family_bonus_row, bonus.getNickname()));
            holder.sub.setText(getString(R.string.family_bonus_left, bonus.getLeft(), bonus.getCount()));
            // The right label is written only when the bonus has a positive grabbed amount.
            if (bonus.getGrabbed() > 0) {
                holder.right.setText(getString(R.string.family_bonus_grabbed, bonus.getGrabbed()));
            }
        }

        @Override
        void onItemClick(FamilyInfo.Bonus bonus) {
            // The grab reply is parsed as a Bonus so that onFamilyAction can toast its grabbed
            // amount.
            familyLogic.action("family/bonus/grab", FamilyInfo.Bonus.class, "bonus_id", "" + bonus.getId());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_bonus, container, false);
        inject(this, view);
        setTitle(R.string.family_bonus);
        fid = getArguments().getInt("fid");
        familyLogic = getLogic(FamilyLogic.class);
        // load passes the adapter's first-page flag straight on to queryPage.
        adapter.attach(pullToLoadView, this::load);
        // When the send argument is true, the send dialog is shown before the view is even
        // returned.
        if (getArguments().getBoolean("send")) {
            OnSendRedPack(btnSend);
        }
        return view;
    }

    /**
     * Builds a vertical form with numeric amount and count fields. On OK, both are parsed with
     * toInt and posted to family/bonus/send with the fid, so a blank or invalid field is sent as
     * 0. Cancel only closes the dialog.
     */
    void OnSendRedPack(View v) {
        LinearLayout form = new LinearLayout(getContext());
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText amount = field(form, R.string.family_bonus_amount_hint);
        final EditText count = field(form, R.string.family_bonus_count_hint);
        new AlertDialog.Builder(getContext()).setTitle(R.string.family_bonus_send).setView(form)
                .setPositiveButton(R.string.family_ok, (dialog, which) -> familyLogic.action("family/bonus/send", HttpResult.class, "fid", "" + fid, "amount", "" + toInt(amount), "count", "" + toInt(count)))
                .setNegativeButton(R.string.family_cancel, null).show();
    }

    private EditText field(LinearLayout form, int hint) {
        EditText field = new EditText(getContext());
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        form.addView(field);
        return field;
    }

    /**
     * Parses the trimmed text, and any value that is not an int gives 0. An empty field gives 0,
     * and so does a value beyond int range such as 3000000000.
     */
    private static int toInt(EditText field) {
        try {
            return Integer.parseInt(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onFamilyAction(String path, Object result) {
        // Only the grab call asks for a Bonus result, so only a grab shows the grabbed-amount
        // toast; send asks for a plain HttpResult.
        if (result instanceof FamilyInfo.Bonus) {
            ToastHelper.toastBottom(getContext(), getString(R.string.family_bonus_grabbed, ((FamilyInfo.Bonus) result).getGrabbed()));
        }
        // Both the grab and send paths start with family/bonus, so either success reloads the list
        // from the first page.
        if (path.startsWith("family/bonus")) {
            load(true);
        }
    }

    private void load(boolean first) {
        familyLogic.queryPage(adapter, "family/bonus/list", FamilyInfo.BonusList.class, first, "fid", "" + fid);
    }

    @Override
    public void onFamilyActionFail(String path, String msg) {
        // A failure on any path, grab or send, is shown as a bottom toast carrying the given
        // message.
        ToastHelper.toastBottom(getContext(), msg);
    }
}
