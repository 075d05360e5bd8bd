package com.raldelor.jiuban.logic;

import android.util.SparseArray;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldelor.jiuban.api.bean.Income;
import com.raldelor.jiuban.api.bean.IncomeRecordList;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.callback.IncomeCallback;
import com.fastwork.common.commonUtils.log.Logger;

/** The user's income: its figures, exchanging it for diamonds, the withdraw account, withdrawing, and the record lists. */
public class IncomeLogic extends BaseLogic {
    private static final String TAG = "IncomeLogic";

    public static final int ACTION_EXCHANGE = 1;
    public static final int ACTION_SEND_CODE = 2;
    public static final int ACTION_BIND = 3;
    public static final int ACTION_WITHDRAW = 4;

    public static final int RECORD_WITHDRAW = 1;
    public static final int RECORD_EARNINGS = 2;
    public static final int RECORD_PLAYMATE = 3;

    private static final int COUNT = 20;

    private Income.IncomeInfo incomeInfo;
    private SparseArray<String> startMap = new SparseArray<>();

    @Override
    public void init() {}

    public Income.IncomeInfo getIncomeInfo() {
        return incomeInfo;
    }

    public void queryIncomeInfo() {
        Logger.info(TAG, "IncomeLogic::queryIncomeInfo");
        HttpManager.request(new GsonRequest.RequestBuilder<Income>()
                .clazz(Income.class)
                .addParams("_key", getKey())
                .url(getUrl("income/info"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(IncomeCallback.IncomeInfoResult.class).onIncomeInfoFail();
                    }
                })
                .successListener(new Response.Listener<Income>() {
                    @Override
                    public void onResponse(Income result) {
                        incomeInfo = result.getInfo();
                        NotificationCenter.INSTANCE.getObserver(IncomeCallback.IncomeInfoResult.class).onIncomeInfoSuccess(incomeInfo);
                    }
                }).build());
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
        for (int i = 0; i + 1 < params.length; i += 2) {
            builder.addParams(params[i], params[i + 1]);
        }
        HttpManager.request(builder
                .url(getUrl(path))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(IncomeCallback.IncomeActionResult.class).onIncomeActionFail(action, error.getMessage());
                    }
                })
                .successListener(new Response.Listener<Income>() {
                    @Override
                    public void onResponse(Income result) {
                        if (result.getInfo() != null) {
                            incomeInfo = result.getInfo();
                        }
                        NotificationCenter.INSTANCE.getObserver(IncomeCallback.IncomeActionResult.class).onIncomeAction(action, result);
                    }
                }).build());
    }

    public void queryFirstRecords(int type) {
        startMap.put(type, "");
        queryRecords(type);
    }

    public void queryMoreRecords(int type) {
        queryRecords(type);
    }

    private void queryRecords(final int type) {
        final String start = startMap.get(type, "");
        Logger.info(TAG, "IncomeLogic::queryRecords type: %d start: %s", type, start);
        HttpManager.request(new GsonRequest.RequestBuilder<IncomeRecordList>()
                .clazz(IncomeRecordList.class)
                .addParams("_key", getKey())
                .addParams("type", String.valueOf(type))
                .addParams("start", start)
                .addParams("count", String.valueOf(COUNT))
                .url(getUrl("income/records"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(IncomeCallback.IncomeRecordResult.class).onIncomeRecordsFail(type, start.length() == 0);
                    }
                })
                .successListener(new Response.Listener<IncomeRecordList>() {
                    @Override
                    public void onResponse(IncomeRecordList result) {
                        startMap.put(type, result.getStart());
                        NotificationCenter.INSTANCE.getObserver(IncomeCallback.IncomeRecordResult.class).onIncomeRecords(type, result, start.length() == 0);
                    }
                }).build());
    }
}
