/*
 * Lets the user report another user in the current room for one of four reasons. The target user
 * id travels in the arguments from newInstance. Tapping an item records the reason, and the sure
 * button sends the report through RoomActionLogic with the current room id. The answer arrives
 * through the ReportResult callbacks: success closes the dialog, and failure leaves it open so the
 * user can try again.
 */
package com.raldelor.jiuban.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.logic.AppLogic;
import com.raldelor.jiuban.ui.room.logic.RoomActionCallback;
import com.raldelor.jiuban.ui.room.logic.RoomActionLogic;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;

import butterknife.ButterKnife;

public class ReportDialog extends BaseDialog implements RoomActionCallback.ReportResult {
    TextView tvTitle;
    TextView tvItem1;
    TextView tvItem2;
    TextView tvItem3;
    TextView tvItem4;
    TextView btnCancel;
    TextView btnSure;

    /**
     * Zero means no reason is chosen yet; 1 to 4 match the first to fourth item.
     */
    private int mReason;

    public static ReportDialog newInstance(long userId) {
        ReportDialog dialog = new ReportDialog();
        Bundle args = new Bundle();
        args.putLong("userId", userId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_report, container, false);
        ButterKnife.bind(this, view);
        btnCancel.setOnClickListener(v -> {
            dismiss();
        });
        btnSure.setOnClickListener(v -> {
            // A report is never sent without a reason; the user gets a toast and the dialog stays
            // open.
            if (mReason == 0) {
                ToastHelper.toastBottom(getContext(), R.string.report_unselect);
                return;
            }
            AppLogic.INSTANCE.getLogic(RoomActionLogic.class).reportUser(RoomLogic.getInstance().getRoomId(),
                    getArguments().getLong("userId"), mReason);
        });
        return view;
    }

    void onItemClick(View v) {
        TextView[] items = {tvItem1, tvItem2, tvItem3, tvItem4};
        for (int i = 0; i < items.length; i++) {
            // Only the tapped item stays selected. For example, tapping tvItem3 selects just that
            // item and sets the reason to 3.
            items[i].setSelected(items[i] == v);
            if (items[i] == v) {
                mReason = i + 1;
            }
        }
    }

    @Override
    public void onReportSuccess(long userId) {
        ToastHelper.toastBottom(getContext(), R.string.report_success);
        dismiss();
    }

    @Override
    public void onReportFail(String msg) {
        // The dialog is not dismissed, so the user can pick again and resend.
        ToastHelper.toastBottom(getContext(), R.string.report_fail);
    }
}
