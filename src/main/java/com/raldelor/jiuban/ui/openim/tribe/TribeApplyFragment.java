/*
 * Shows one tribe join request and lets the current user agree or refuse it. The request id comes
 * from the "requestId" argument and is queried through OpenImLogic when the view is created. The
 * reply fills the applicant's profile fields and the request's status. Taps are ignored until a
 * request has loaded, then either open the applicant's profile or answer the request by id.
 */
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
import com.raldelor.jiuban.logic.FamilyLogic;
import com.raldelor.jiuban.openim.OpenImCallback;
import com.raldelor.jiuban.openim.OpenImLogic;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.cache.ImageCache;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;
import com.fastwork.uibase.components.CircleImageView;

import java.util.Calendar;

import pl.droidsonroids.gif.GifTextView;

public class TribeApplyFragment extends ActionBarFragment implements OpenImCallback.TribeRequestInfo {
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
    /**
     * Loaded request, null until onTribeRequest accepts a reply, which keeps OnItemClick inactive
     * until then.
     */
    private TribeRequest request;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tribe_apply, container, false);
        inject(this, view);
        setTitle(R.string.tribe_request_title);
        // Bundle.getLong returns 0 when the key is absent, so the caller must put the id under
        // "requestId".
        requestId = getArguments().getLong("requestId");
        getLogic(OpenImLogic.class).queryRequest(requestId);
        return view;
    }

    void OnItemClick(View v) {
        if (request == null) {
            return;
        }
        if (v.getId() == R.id.rl_user_item) {
            UIHelper.startProfileActivity(getActivity(), request.getUser().getUserID());
        } else {
            // Every tap other than the user row answers the request: true only for btn_agree,
            // false for any other id.
            getLogic(OpenImLogic.class).handleRequest(requestId, v.getId() == R.id.btn_agree);
        }
    }

    @Override
    public void onTribeRequest(TribeRequest r) {
        // Replies for other request ids, and those arriving before the views are injected, are
        // ignored.
        if (r.getId() != requestId || tvTitle == null) {
            return;
        }
        request = r;
        UserInfo user = r.getUser();
        tvTitle.setText(getString(R.string.tribe_request_to, r.getTribeName()));
        tvBody.setText(getString(R.string.tribe_request_body, r.getMessage()));
        tvNickName.setText(user.getNick());
        ImageCache.getInstance().displayImage(user.getAvatar(), ivAvatar);
        int age = 0;
        if (!TextUtils.isEmpty(user.getBirthday())) {
            // Only the year part before the first "-" is used, subtracted from the current year;
            // month and day are not looked at. An empty birthday leaves age at 0.
            age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(user.getBirthday().split("-")[0]);
        }
        // Gender 1 gets the male symbol; every other value gets the female one.
        tvGenderAge.setText(getString(R.string.tribe_gender_age, user.getGender() == 1 ? "♂" : "♀", age));
        tvLevel.setText(getString(R.string.level_value, r.getLevel()));
        tvSignature.setText(r.getSignature());
        // Shows the family name only when FamilyLogic reports the user is in a family; otherwise
        // the no-family text.
        tvFamily.setText(getLogic(FamilyLogic.class).isUserInFamily(user) ? user.getFamily().getName() : getString(R.string.tribe_no_family));
        boolean waiting = r.getStatus() == TribeRequest.STATUS_WAIT;
        llBottomBtn.setVisibility(waiting ? View.VISIBLE : View.GONE);
        // The buttons and the result text are shown in turn: buttons while waiting, result text
        // once handled.
        tvResults.setVisibility(waiting ? View.GONE : View.VISIBLE);
        // Set even while hidden. Any status other than STATUS_AGREED reads as refused, so only
        // wait, agreed and refused are told apart.
        tvResults.setText(r.getStatus() == TribeRequest.STATUS_AGREED ? R.string.tribe_request_agreed : R.string.tribe_request_refused);
    }

    @Override
    public void onTribeRequestFail(long id, String msg) {
        // Errors for other request ids, or after detach, are dropped; a blank message falls back
        // to load_fail.
        if (id == requestId && getActivity() != null) {
            ToastHelper.toastBottom(getActivity(), TextUtils.isEmpty(msg) ? getString(R.string.load_fail) : msg);
        }
    }
}
