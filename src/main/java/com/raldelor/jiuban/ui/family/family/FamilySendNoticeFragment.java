/*
 * Edits a family notice and publishes it. A counter shows typed length against MAX_LENGTH, and
 * submitting sends the trimmed text as the notice field of a "family/update" action for the fid
 * argument. A successful "family/update" reply shows a toast and closes the activity, and any
 * failure only shows its message.
 */
package com.raldelor.jiuban.ui.family.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.Family;
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;

public class FamilySendNoticeFragment extends ActionBarFragment implements FamilyCallback.FamilyAction {
    /**
     * The limit shown on the right-hand side of the counter text.
     */
    private static final int MAX_LENGTH = 100;

    EditText etNoitceContent;
    Button btnPublish;
    TextView tvNoticeTitle;
    TextView tvNoticeCount;

    private long fid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_send_notice, container, false);
        inject(this, view);
        setTitle(R.string.family_notice);
        fid = getArguments().getInt("fid");
        // Before any typing the counter reads 0 against MAX_LENGTH.
        tvNoticeCount.setText(getString(R.string.family_notice_count, 0, MAX_LENGTH));
        return view;
    }

    void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count is the raw length before trimming; for example, "hi " counts as 3.
        tvNoticeCount.setText(getString(R.string.family_notice_count, s.length(), MAX_LENGTH));
    }

    void OnSubmitNotice() {
        // Leading and trailing spaces are removed before sending.
        getLogic(FamilyLogic.class).action("family/update", FamilyInfo.FamilyResult.class, "fid", "" + fid,
                "notice", etNoitceContent.getText().toString().trim());
    }

    @Override
    public void onFamilyAction(String path, Object result) {
        // Only the update reply closes the screen.
        if (path.equals("family/update")) {
            ToastHelper.toastBottom(getContext(), R.string.family_notice_published);
            getActivity().finish();
        }
    }

    @Override
    public void onFamilyActionFail(String path, String msg) {
        ToastHelper.toastBottom(getContext(), msg);
    }
}
