/*
 * Shows share statistics and tip text, shares through one of five channel buttons, and claims a
 * share reward. Share info is queried on view creation and shown by onShareInfo. shareChannel
 * holds the channel of the share in progress, and 0 means none. share sets it, and the success or
 * failure callback consumes it, so a callback with nothing pending is ignored.
 */
package com.raldelor.jiuban.ui.me;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.ShareInfo;
import com.raldelor.jiuban.logic.ShareLogic;
import com.raldelor.jiuban.logic.callback.MeCallback;
import com.raldelor.jiuban.logic.callback.ShareCallback;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;

public class ShareListFragment extends ActionBarFragment implements MeCallback.ShareInfoResult, ShareCallback {
    /**
     * These fields are read in onShareInfo, so inject must have filled them before any result
     * arrives.
     */
    TextView html_tv_tip2;
    TextView tvCompleteNum;
    TextView tv_qzone_num;
    TextView tv_circle_num;
    TextView tv_weibo_num;
    TextView tv_weixin_num;
    TextView tv_qq_num;
    View bindDividerTwo;

    private ShareLogic shareLogic;
    private int shareChannel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_list, container, false);
        setTitle(R.string.share_list);
        inject(this, view);
        shareLogic = getLogic(ShareLogic.class);
        shareLogic.queryShareInfo();
        return view;
    }

    /**
     * Not an override; maps the reward button to a reward claim and each share button to its
     * channel, and ignores any other id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_info_complete_rate_reward:
                shareLogic.receiveShareReward();
                break;
            case R.id.tv_share_qq:
                share(ShareLogic.CHANNEL_QQ);
                break;
            case R.id.tv_share_weixin:
                share(ShareLogic.CHANNEL_WECHAT);
                break;
            case R.id.tv_share_weibo:
                share(ShareLogic.CHANNEL_WEIBO);
                break;
            case R.id.tv_share_circle:
                share(ShareLogic.CHANNEL_CIRCLE);
                break;
            case R.id.tv_share_qzone:
                share(ShareLogic.CHANNEL_QZONE);
                break;
        }
    }

    private void share(int channel) {
        // Recorded before shareApp so the result callback knows which channel to report.
        shareChannel = channel;
        shareLogic.shareApp(getActivity(), channel);
    }

    @Override
    public void onShareSuccess() {
        // Reports the pending channel once, then clears it so a repeated success does nothing.
        if (shareChannel != 0) {
            shareLogic.reportShare(shareChannel);
            shareChannel = 0;
        }
    }

    @Override
    public void onShareFail() {
        // Toasts only when a share was pending, and clears it.
        if (shareChannel != 0) {
            shareChannel = 0;
            ToastHelper.toastBottom(getContext(), R.string.share_fail);
        }
    }

    @Override
    public void onShareInfo(ShareInfo info, boolean reward) {
        // The tip is parsed as HTML; a null tip shows as empty text.
        html_tv_tip2.setText(Html.fromHtml(info.tip == null ? "" : info.tip));
        tvCompleteNum.setText(getString(R.string.share_complete_rate, info.completeRate));
        tv_qq_num.setText(getString(R.string.share_count, info.qq));
        tv_weixin_num.setText(getString(R.string.share_count, info.weixin));
        tv_weibo_num.setText(getString(R.string.share_count, info.weibo));
        tv_circle_num.setText(getString(R.string.share_count, info.circle));
        tv_qzone_num.setText(getString(R.string.share_count, info.qzone));
        // When reward is set, a toast also shows info.reward along with the refreshed counts.
        if (reward) {
            ToastHelper.toastBottom(getContext(), getString(R.string.share_reward_ok, info.reward));
        }
    }

    @Override
    public void onShareInfoFail(String msg) {
        // Shows the given message, or the generic load-fail text when it is null or empty.
        ToastHelper.toastBottom(getContext(), TextUtils.isEmpty(msg) ? getString(R.string.load_fail) : msg);
    }
}
