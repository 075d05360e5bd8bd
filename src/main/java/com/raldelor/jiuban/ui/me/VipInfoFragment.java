/*
 * Shows the user's VIP level, expiry and next-tier price, and opens the next tier on button press.
 * onCreateView asks UserLogic for the VIP info. The reply is cached in vipInfo and drives both the
 * labels and the button. A successful purchase queries the info again so the screen refreshes with
 * the new level.
 */
package com.raldelor.jiuban.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.HttpResult;
import com.raldelor.jiuban.api.bean.VipInfo;
import com.raldelor.jiuban.logic.UserLogic;
import com.raldelor.jiuban.logic.callback.UserCallback;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;

public class VipInfoFragment extends ActionBarFragment implements UserCallback.VipInfoResult,
        UserCallback.VipOpenResult, View.OnClickListener {
    private TextView tvVip;
    private TextView tvExpire;
    private TextView tvPrice;
    private UserLogic userLogic;
    /**
     * Last VIP info received; it stays null until the first successful query, and the open button
     * does nothing until then.
     */
    private VipInfo vipInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_info, container, false);
        setTitle(R.string.vip_info);
        tvVip = view.findViewById(R.id.tv_vip_level);
        tvExpire = view.findViewById(R.id.tv_vip_expire);
        tvPrice = view.findViewById(R.id.tv_vip_price);
        view.findViewById(R.id.btn_open_vip).setOnClickListener(this);
        userLogic = getLogic(UserLogic.class);
        // The query is started here, so each new view triggers a fresh load; the result arrives
        // later through onVipInfoSuccess or onVipInfoFail.
        userLogic.queryVipInfo();
        return view;
    }

    @Override
    public void onClick(View v) {
        // The null guard drops taps made before the first query returns, since the tier to buy
        // comes from the loaded info.
        if (vipInfo != null) {
            userLogic.openVip(vipInfo.nextVip);
        }
    }

    @Override
    public void onVipInfoSuccess(VipInfo info) {
        vipInfo = info;
        // A level of 0 or below counts as no VIP. For example, vip 0 shows vip_none and leaves the
        // expiry line empty, while vip 2 shows the level and its expiry.
        tvVip.setText(info.vip > 0 ? getString(R.string.vip_level, info.vip) : getString(R.string.vip_none));
        tvExpire.setText(info.vip > 0 ? getString(R.string.vip_expire, info.expire) : "");
        // The price line is always filled, naming the tier that onClick would buy and its price.
        tvPrice.setText(getString(R.string.vip_price, info.nextVip, info.price));
    }

    @Override
    public void onVipInfoFail() {
        ToastHelper.toastBottom(getContext(), R.string.load_fail);
    }

    @Override
    public void onVipOpenSuccess(int vipId, HttpResult result) {
        ToastHelper.toastBottom(getContext(), R.string.vip_open_ok);
        // Re-querying after a purchase replaces vipInfo, so the labels and the tier bought by the
        // next tap follow the new level.
        userLogic.queryVipInfo();
    }

    @Override
    public void onVipOpenFail() {
        ToastHelper.toastBottom(getContext(), R.string.vip_fail);
    }
}
