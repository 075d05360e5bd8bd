package com.raldelor.jiuban.ui.openim.tribe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.TribeRequest;
import com.raldelor.jiuban.api.bean.UserInfo;
import com.raldelor.jiuban.openim.OpenImCallback;
import com.raldelor.jiuban.openim.OpenImLogic;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.cache.ImageCache;
import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.components.CircleImageView;

import java.util.Calendar;

import pl.droidsonroids.gif.GifTextView;

/**
 * One request to join a tribe: the applicant's card and reason. A waiting request shows agree and
 * refuse; a handled one shows its result instead.
 */
public class TribeApplyFragment extends ActionBarFragment implements OpenImCallback.TribeRequestInfo {
    private static final String TAG = "TribeApplyFragment";

    TextView tvBody;
    TextView tvTitle;
    TextView tvSignature;
    TextView tvFamily;
    GifTextView tvLevel;
    TextView tvGenderAge;
    ImageView ivNewUser;
    TextView tvNickName;
    CircleImageView ivAvatar;
    LinearLayout llBottomBtn;
    TextView tvResults;

    private long requestId;
    private TribeRequest request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            requestId = getArguments().getLong("requestId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tribe_apply, container, false);
        inject(this, view);
        setTitle(R.string.tribe_request_title);
        getLogic(OpenImLogic.class).queryRequest(requestId);
        return view;
    }

    private void showRequest(TribeRequest r) {
        Logger.info(TAG, "TribeApplyFragment::showRequest %d status: %d", r.getId(), r.getStatus());
        request = r;
        UserInfo user = r.getUser();
        tvTitle.setText(getString(R.string.tribe_request_to, r.getTribeName()));
        tvBody.setText(getString(R.string.tribe_request_body, r.getMessage()));
        tvNickName.setText(user.getNick());
        if (!TextUtils.isEmpty(user.getAvatar())) {
            ImageCache.getInstance().displayImage(user.getAvatar(), ivAvatar);
        }
        tvGenderAge.setText(getString(user.getGender() == 1 ? R.string.tribe_gender_male : R.string.tribe_gender_female, age(user.getBirthday())));
        tvFamily.setText(user.getFamily() != null ? user.getFamily().getName() : getString(R.string.tribe_no_family));
        if (r.getStatus() == TribeRequest.STATUS_WAIT) {
            llBottomBtn.setVisibility(View.VISIBLE);
            tvResults.setVisibility(View.GONE);
        } else {
            llBottomBtn.setVisibility(View.GONE);
            tvResults.setVisibility(View.VISIBLE);
            tvResults.setText(r.getStatus() == TribeRequest.STATUS_AGREED ? R.string.tribe_request_agreed : R.string.tribe_request_refused);
        }
    }

    /**
     * Years since the birthday ("year-month-day"); 0 when it can't be read.
     */
    private static int age(String birthday) {
        try {
            return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.split("-")[0]);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    void OnItemClick(View v) {
        if (request == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_agree:
                getLogic(OpenImLogic.class).handleRequest(requestId, true);
                break;
            case R.id.btn_refuse:
                getLogic(OpenImLogic.class).handleRequest(requestId, false);
                break;
            case R.id.rl_user_item:
                UIHelper.startProfileActivity(getActivity(), request.getUser().getUserID());
                break;
        }
    }

    @Override
    public void onTribeRequest(TribeRequest r) {
        if (r.getId() == requestId && tvTitle != null) {
            showRequest(r);
        }
    }

    @Override
    public void onTribeRequestFail(long id, String msg) {
        if (id == requestId && getActivity() != null) {
            ToastHelper.toastBottom(getActivity(), TextUtils.isEmpty(msg) ? getString(R.string.tribe_load_fail) : msg);
        }
    }
}
