/*
 * Handles the user's income: the balance summary, operations (exchangeDiamond, sending a phone
 * check code, binding a payout account, withdrawing) and paged income records. The operations
 * share action, which posts alternating name/value parameters and passes an ACTION_ code back to
 * IncomeActionResult observers. Records are paged per type, with a start cursor held in startMap.
 */
package com.raldelor.jiuban.logic;

import android.util.SparseArray;

import com.raldelor.jiuban.api.bean.Income;
import com.raldelor.jiuban.api.bean.IncomeRecordList;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.callback.IncomeCallback;
import com.fastwork.common.commonUtils.log.Logger;

public class IncomeLogic extends BaseLogic {
    private static final String TAG = "IncomeLogic";
    /**
     * These codes are passed back in onIncomeAction and onIncomeActionFail so one listener can
     * tell which operation finished.
     */
    public static final int ACTION_EXCHANGE = 1, ACTION_SEND_CODE = 2, ACTION_BIND = 3, ACTION_WITHDRAW = 4;
    /**
     * Record types sent as the "type" parameter and used as startMap keys.
     */
    public static final int RECORD_WITHDRAW = 1, RECORD_EARNINGS = 2, RECORD_PLAYMATE = 3;

    /**
     * The next start cursor for each record type; an empty string means the first page.
     */
    private SparseArray<String> startMap = new SparseArray<>();

    @Override
    public void init() {}

    public void queryIncomeInfo() {
        HttpManager.request(new GsonRequest.RequestBuilder<Income>()
                .clazz(Income.class)
                .addParams("_key", getKey())
                .url(getUrl("income/info"))
                .errorListener(error -> {
                    Logger.error(TAG, error);
                    NotificationCenter.INSTANCE.getObserver(IncomeCallback.IncomeInfoResult.class).onIncomeInfoFail();
                })
                .successListener(result -> NotificationCenter.INSTANCE.getObserver(IncomeCallback.IncomeInfoResult.class)
                        .onIncomeInfoSuccess(result.getInfo())).build());
    }

    public void exchangeDiamond(String amount) {
        action(ACTION_EXCHANGE, "income/exchange", "amount", amount);
    }

    public void sendCheckCode(String phone) {
        action(ACTION_SEND_CODE, "income/account/code", "phone", phone);
    }

    public void bindAccount(String account, String name, String idCard, String phone, String code) {
        action(ACTION_BIND, "income/account/bind", "account", account, "name", name, "id_card", idCard,
                "phone", phone, "code", code);
    }

    public void withdraw(String amount) {
        action(ACTION_WITHDRAW, "income/withdraw", "amount", amount);
    }

    private void action(final int action, String path, String... params) {
        Logger.info(TAG, "IncomeLogic::action %s", path);
        GsonRequest.RequestBuilder<Income> builder = new GsonRequest.RequestBuilder<Income>()
                .clazz(Income.class)
                .addParams("_key", getKey());
        // params alternate name and value, so bindAccount's ten entries become five parameters
        // after _key.
        for (int i = 0; i < params.length; i += 2) {
            builder.addParams(params[i], params[i + 1]);
        }
        HttpManager.request(builder
                .url(getUrl(path))
                .errorListener(error -> {
                    Logger.error(TAG, error);
                    NotificationCenter.INSTANCE.getObserver(IncomeCallback.IncomeActionResult.class).onIncomeActionFail(action, error.getMessage());
                })
                .successListener(result -> NotificationCenter.INSTANCE.getObserver(IncomeCallback.IncomeActionResult.class)
                        .onIncomeAction(action, result)).build());
    }

    public void queryFirstRecords(int type) {
        // Resetting the cursor first makes queryMoreRecords fetch page one.
        startMap.put(type, "");
        queryMoreRecords(type);
    }

    public void queryMoreRecords(final int type) {
        // An unknown type also starts from "". The cursor is captured now, so the callbacks report
        // against the page that was asked for even if another request moves it.
        final String start = startMap.get(type, "");
        HttpManager.request(new GsonRequest.RequestBuilder<IncomeRecordList>()
                .clazz(IncomeRecordList.class)
                .addParams("_key", getKey())
                .addParams("type", String.valueOf(type))
                .addParams("start", start)
                .url(getUrl("income/records"))
                .errorListener(error -> {
                    Logger.error(TAG, error);
                    // start.isEmpty() tells observers whether the failed request was for the first
                    // page.
                    NotificationCenter.INSTANCE.getObserver(IncomeCallback.IncomeRecordResult.class).onIncomeRecordsFail(type, start.isEmpty());
                })
                .successListener(result -> {
                    // The server's cursor replaces the stored one only on success, so a failed
                    // page can be retried with the same start.
                    startMap.put(type, result.start);
                    NotificationCenter.INSTANCE.getObserver(IncomeCallback.IncomeRecordResult.class).onIncomeRecords(type, result, start.isEmpty());
                }).build());
    }
}
