/*
 * Covers the income screens against the test server: the income summary with its badges,
 * exchanging withdrawable money for diamonds, binding a withdraw account with a phone code,
 * withdrawing, and the withdraw and earnings record lists. Figures are set directly on the user
 * held by the server, and the expected texts follow from them after the app's own actions. A gift
 * sent from a second account adds to the first account's income.
 */
package com.raldelor.jiuban.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.logic.AppLogic;
import com.raldelor.jiuban.logic.GiftLogic;
import com.raldelor.jiuban.logic.NoticeLogic;
import com.raldelor.jiuban.server.MeApi;
import com.raldelor.jiuban.server.ServerState;
import com.raldelor.jiuban.ui.me.income.PlaymateFragment;
import com.raldelor.jiuban.ui.utils.UIHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My income, exchanging it for diamonds, the withdraw account, withdrawing and the record lists. */
public class IncomeTest extends MeTestBase {

    @Test
    public void incomeFromMeTabShowsFiguresBadgesAndRows() throws Exception {
        // The income figures are seeded before the gift. After a gift worth 1.00 in total, today's
        // 12.5 becomes 13.50, the withdrawable 100 becomes 101.00 and the total 200.25 becomes
        // 201.25, while the last income stays at 30.00.
        final ServerState.User me = user("13800000001", "小收");
        me.me.dayIncome = 12.5;
        me.me.canCash = 100;
        me.me.incomeBalance = 30;
        me.me.allIncome = 200.25;
        me.me.broker = 1;
        // The sender signs in with 10 diamonds and sends to the first user, and the test waits
        // until the server marks a gift as unread for the receiver.
        signIn("13800000009", "段誉").diamonds = 10;
        AppLogic.INSTANCE.getLogic(GiftLogic.class).sendGift(me.userID, 1, 10);
        waitUntil(() -> me.unread.containsKey("gift"));
        // The receiver signs back in. The 120 unread cash notices then show as 99+ on the withdraw
        // record badge.
        signIn("13800000001", "小收");
        me.unread.put("cash", 120);
        AppLogic.INSTANCE.getLogic(NoticeLogic.class).queryNoticeInfo();
        waitUntil(() -> AppLogic.INSTANCE.getLogic(NoticeLogic.class).getUnreadInfo().getCash() == 120);

        Activity income = fromMeTab(R.string.my_income);
        waitText(income, R.id.tv_today_income, "13.50");
        assertEquals("101.00", text(income, R.id.tv_can_withdraw));
        assertEquals("30.00", text(income, R.id.tv_last_income));
        assertEquals("201.25", text(income, R.id.tv_all_income));
        assertEquals(View.VISIBLE, income.findViewById(R.id.rl_playmate).getVisibility());
        assertEquals("99+", text(income, R.id.tv_badge_withdraw_record));
        assertEquals("1", text(income, R.id.tv_badge_my_gift));

        // The playmate row is visible for a broker and opens PlaymateFragment inside the fragment
        // host.
        income.findViewById(R.id.tv_my_playmate).performClick();
        assertEquals(PlaymateFragment.class.getName(), started());
        Activity earnings = open(() -> UIHelper.startEarningsRecordActivity(app));
        // The earnings row carries the time of the first type-2 record and the gift's 1.00.
        waitRows(earnings.findViewById(R.id.pullToLoadView), "段誉 送的玫瑰 x10 " + me.me.records(2).get(0).time + " 1.00");
        Activity profile = open(() -> UIHelper.startProfileActivity(app, me.userID));
        waitText(profile, R.id.rv_receive_gift, "玫瑰 x10");
    }

    @Test
    public void exchangeDiamondsThenBindAccount() throws Exception {
        final ServerState.User me = signIn("13800000002", "小换");
        // Starting from 50 withdrawable, exchanging 20 leaves 30.00 and adds 200 diamonds, which
        // is ten per unit.
        me.me.canCash = 50;
        int diamonds = me.diamonds;
        Activity page = open(() -> UIHelper.startIncomeExchangeDiamondActivity(app));
        waitText(page, R.id.tv_withdraw, "可提现：50.00 元");
        // An empty amount is refused with a prompt toast.
        page.findViewById(R.id.btn_exchange_diamond).performClick();
        assertEquals("请输入兑换金额", ShadowToast.getTextOfLatestToast());
        idle();
        ((EditText) page.findViewById(R.id.et_exchange_diamond_amount)).setText("20");
        page.findViewById(R.id.btn_exchange_diamond).performClick();
        waitText(page, R.id.tv_withdraw, "可提现：30.00 元");
        assertEquals("兑换成功，获得 200 钻石", ShadowToast.getTextOfLatestToast());
        assertEquals(diamonds + 200, me.diamonds);

        final Activity bind = open(() -> UIHelper.startIncomeBindAccountActivity(app));
        type(bind, R.id.et_alipay_account, "pay@example.com");
        type(bind, R.id.et_user_name, "张三");
        type(bind, R.id.et_id_card, "11010119900101123X");
        type(bind, R.id.et_phone_number, "13800000002");
        bind.findViewById(R.id.tv_send_number).performClick();
        waitUntil(() -> me.me.code != null);
        // Types a code that surely differs from the one the server sent, so the first bind attempt
        // is refused.
        type(bind, R.id.et_check_number, "000000".equals(me.me.code) ? "111111" : "000000");
        // The bind button stays disabled until the agreement icon is ticked.
        assertFalse(bind.findViewById(R.id.btn_bind).isEnabled());
        bind.findViewById(R.id.iv_account_agree).performClick();
        assertTrue(bind.findViewById(R.id.btn_bind).isEnabled());
        bind.findViewById(R.id.btn_bind).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        // The correct code then binds, closes the screen and stores the account on the server.
        type(bind, R.id.et_check_number, me.me.code);
        bind.findViewById(R.id.btn_bind).performClick();
        waitUntil(() -> bind.isFinishing());
        assertEquals("pay@example.com", me.me.account);
    }

    @Test
    public void withdrawThenItsRecordAndTheEarnings() throws Exception {
        ServerState.User me = signIn("13800000003", "小提");
        // With 80 withdrawable, an amount of 100 is refused as too much. An amount of 30 leaves
        // 50.00 and marks one unread cash notice.
        me.me.canCash = 80;
        me.me.account = "pay@example.com";
        me.me.records(2).add(new MeApi.Record("礼物收益", 5.5));
        Activity page = open(() -> UIHelper.startWithdrawActivity(app));
        waitText(page, R.id.tv_withdraw_account, "提现账号：pay@example.com");
        type(page, R.id.et_withdraw_amount, "100");
        page.findViewById(R.id.btn_withdraw).performClick();
        waitUntil(() -> "可提现金额不足".equals(ShadowToast.getTextOfLatestToast()));
        type(page, R.id.et_withdraw_amount, "30");
        page.findViewById(R.id.btn_withdraw).performClick();
        waitText(page, R.id.tv_can_withdraw, "可提现：50.00 元");
        assertEquals(Integer.valueOf(1), me.unread.get("cash"));

        // Opening the withdraw records clears the unread cash notice. The row's time is that of
        // the type-1 record the withdraw created.
        Activity records = open(() -> UIHelper.startIncomeWithdrawRecordActivity(app));
        String time = me.me.records(1).get(0).time;
        waitRows(records.findViewById(R.id.pullToLoadView), "提现到 pay@example.com " + time + " 30.00");
        assertEquals(null, me.unread.get("cash"));

        Activity earnings = open(() -> UIHelper.startEarningsRecordActivity(app));
        waitRows(earnings.findViewById(R.id.pullToLoadView), "礼物收益 " + me.me.records(2).get(0).time + " 5.50");
    }

    /**
     * Sets the field's text directly, as if typed.
     */
    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }
}
