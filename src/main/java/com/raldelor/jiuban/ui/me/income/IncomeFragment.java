/*
 * Shows the user's income screen. It has four money totals, a broker-only row and unread-count
 * badges, plus entries that open the withdraw, record, playmate, gift and diamond-exchange
 * screens. On each resume it registers with NotificationCenter, redraws the badges from
 * NoticeLogic's unread info and asks IncomeLogic for fresh income data. The figures are written
 * only by onIncomeInfoSuccess. onIncomeInfoFail shows a toast instead. Menu and button taps share
 * one static timestamp that throttles them.
 */
package com.raldelor.jiuban.ui.me.income;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.Income;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.IncomeLogic;
import com.raldelor.jiuban.logic.NoticeLogic;
import com.raldelor.jiuban.logic.callback.IncomeCallback;
import com.raldelor.jiuban.ui.utils.UIHelper;
import com.fastwork.common.commonUtils.log.Logger;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;

import butterknife.BindView;
import butterknife.OnClick;

public class IncomeFragment extends ActionBarFragment implements IncomeCallback.IncomeInfoResult {
    private static final String TAG = "IncomeFragment";
    /**
     * Static, so the throttle is shared by every IncomeFragment instance and by both the menu
     * handler and onClick.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 500; // 单位毫秒
    @BindView(R.id.tv_today_income)
    TextView tvTodayIncome;
    @BindView(R.id.tv_can_withdraw)
    TextView tvCanWithdraw;
    @BindView(R.id.tv_last_income)
    TextView tvLastIncome;
    @BindView(R.id.tv_all_income)
    TextView tvAllIncome;
    @BindView(R.id.rl_playmate)
    RelativeLayout rl_playmate;
    @BindView(R.id.tv_badge_my_playmate)
    TextView tvBadgeMyPlaymate;
    @BindView(R.id.tv_badge_my_gift)
    TextView tvBadgeMyGift;
    @BindView(R.id.tv_badge_withdraw_record)
    TextView tvBadgeWithdrawRecord;

    private NoticeLogic noticeLogic;
    private IncomeLogic incomeLogic;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is inflated without attaching it, so the fragment manager can add it to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_income, container, false);
        setTitle(R.string.my_income);

        // inject must run before any use of the @BindView fields, or they stay null.
        inject(this, view);

        setHasOptionsMenu(true);

        // Both logic objects are fetched here, so onResume relies on onCreateView having run
        // first.
        noticeLogic = getLogic(NoticeLogic.class);
        incomeLogic = getLogic(IncomeLogic.class);
        return view;
    }

    /**
     * 设置红点位置以及文案
     */
    private void initInfo() {
        // 我的礼物
        if (noticeLogic.getUnreadInfo().getGift() > 0) {
            // Counts above 99 show as "99+", so 150 gives "99+" and 42 gives "42". A count of 0 or
            // less hides the badge.
            String size;
            if (noticeLogic.getUnreadInfo().getGift() > 99) {
                size = "99+";
            } else {
                size = String.valueOf(noticeLogic.getUnreadInfo().getGift());
            }
            tvBadgeMyGift.setText(size);
            tvBadgeMyGift.setVisibility(View.VISIBLE);
        } else {
            tvBadgeMyGift.setVisibility(View.GONE);
        }

        // 提现记录
        if (noticeLogic.getUnreadInfo().getCash() > 0) {
            // Same badge rule as the gift badge above, applied to the withdraw-record count.
            String size;
            if (noticeLogic.getUnreadInfo().getCash() > 99) {
                size = "99+";
            } else {
                size = String.valueOf(noticeLogic.getUnreadInfo().getCash());
            }
            tvBadgeWithdrawRecord.setText(size);
            tvBadgeWithdrawRecord.setVisibility(View.VISIBLE);
        } else {
            tvBadgeWithdrawRecord.setVisibility(View.GONE);
        }

        // 我的约玩
        if (noticeLogic.getUnreadInfo().getPlaymate() > 0) {
            // Same badge rule, applied to the playmate count.
            String size;
            if (noticeLogic.getUnreadInfo().getPlaymate() > 99) {
                size = "99+";
            } else {
                size = String.valueOf(noticeLogic.getUnreadInfo().getPlaymate());
            }
            tvBadgeMyPlaymate.setText(size);
            tvBadgeMyPlaymate.setVisibility(View.VISIBLE);
        } else {
            tvBadgeMyPlaymate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the desc menu, whose action_desc item opens the rule page below.
        inflater.inflate(R.menu.desc, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // If the last tap was at 10,000 ms, a tap at 10,300 ms is inside the 500 ms window and is
        // ignored, while one at 10,500 ms passes.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            // The timestamp is updated even when the item is not action_desc, so that tap still
            // starts a new 500 ms window.
            if (item.getItemId() == R.id.action_desc) {
                UIHelper.startWebBrowser(getContext(),
                        "http://cdn.chatapp.example/html/App_\u6536\u76ca\u7ed3\u7b97\u53ca\u63d0\u73b0\u89c4\u5219.html",
                        getString(R.string.income_rule));
                return true;
            }
        }
        // Throttled taps and other items fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.ll_withdraw, R.id.tv_withdraw_record, R.id.tv_my_playmate, R.id.tv_my_earnings_record,
            R.id.tv_my_gift, R.id.ll_exchange_diamond})
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            // Ids outside these six cases match no branch and do nothing, but they still reset the
            // throttle.
            switch (view.getId()) {
                case R.id.ll_withdraw: //提现
                    UIHelper.startWithdrawActivity(getContext());
                    break;
                case R.id.tv_withdraw_record:  //提现记录
                    UIHelper.startIncomeWithdrawRecordActivity(getContext());
                    break;
                case R.id.tv_my_playmate:
                    UIHelper.startPlaymateActivity(getContext());
                    break;
                case R.id.tv_my_earnings_record:
                    UIHelper.startEarningsRecordActivity(getContext());
                    break;
                case R.id.tv_my_gift:           //我的礼物
                    UIHelper.startMyGiftActivity(getContext());
                    break;
                case R.id.ll_exchange_diamond: //兑换钻石
                    UIHelper.startIncomeExchangeDiamondActivity(getContext());
                    break;
            }
        }
    }


    @Override
    public void onIncomeInfoFail() {
        Logger.info(TAG, "IncomeFragment::onIncomeInfoFail");
        // Only a toast is shown; the previously displayed figures are left as they were.
        ToastHelper.toastBottom(getContext(), R.string.incone_info_failed_desc);
    }

    @Override
    public void onIncomeInfoSuccess(Income.IncomeInfo income) {
        Logger.info(TAG, "IncomeFragment::onIncomeInfoSuccess");
        // Amounts are shown with two decimals, so 12.5 becomes "12.50". The format uses the
        // device's default locale, so the decimal separator may not be a dot.
        tvTodayIncome.setText(String.format("%.2f", income.getDayIncome()));
        tvCanWithdraw.setText(String.format("%.2f", income.getCanCash()));
        tvLastIncome.setText(String.format("%.2f", income.getIncomeBalance()));
        tvAllIncome.setText(String.format("%.2f", income.getAllIncome()));
        // A broker value other than 0 or 1 leaves the playmate row's visibility unchanged.
        switch (income.getBroker()) {
            case 0: //不是经纪人
                rl_playmate.setVisibility(View.GONE);
                break;
            case 1: //是经纪人
                rl_playmate.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is registered only between onResume and onPause, so notifications arriving
        // while paused are not received.
        NotificationCenter.INSTANCE.addObserver(this);

        // Badges and income are refreshed on every resume, not only once at creation.
        initInfo();
        incomeLogic.queryIncomeInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The observer is removed in onPause, matching its registration in onResume.
        NotificationCenter.INSTANCE.removeObserver(this);
    }

}
