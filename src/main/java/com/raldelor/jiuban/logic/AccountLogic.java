/*
 * Fetches the user's account and the list of purchasable products, and runs recharge payments.
 * Each outcome is reported to AccountCallback observers through NotificationCenter, and the last
 * fetched account is cached for getAccountInfo. charge sends either a WX pay request or an Alipay
 * PayTask. A successful payment notifies PaymentChargeInfo observers and then calls
 * queryAccountInfo, so the cached account is refreshed by a follow-up request.
 */
package com.raldelor.jiuban.logic;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alipay.sdk.app.PayTask;
import com.raldelor.jiuban.api.bean.Account;
import com.raldelor.jiuban.api.bean.Product;
import com.raldelor.jiuban.api.bean.ProductList;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.callback.AccountCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fastwork.common.commonUtils.log.Logger;

public class AccountLogic extends BaseLogic {
    private static final String TAG = "AccountLogic";
    public static final int PAY_TYPE_WX = 1;
    public static final int PAY_TYPE_ALIPAY = 2;
    /**
     * The resultStatus value from PayTask.payV2 that charge counts as paid; any other status,
     * including a missing one, is reported as a failure.
     */
    private static final String ALIPAY_PAID = "9000";

    /**
     * The last account received by queryAccountInfo; it is null until a request succeeds and is
     * left unchanged when one fails.
     */
    private Account account;

    public Account getAccountInfo() {
        return account;
    }

    public void queryAccountInfo() {
        Logger.info(TAG, "AccountLogic::queryAccountInfo");
        HttpManager.request(new GsonRequest.RequestBuilder<Account>()
                .clazz(Account.class)
                .addParams("_key", getKey())
                .url(getUrl("account/info"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(AccountCallback.AccountInfo.class).OnAccountInfoFail();
                    }
                })
                .successListener(new Response.Listener<Account>() {
                    @Override
                    public void onResponse(Account result) {
                        // The account is cached before notifying, so observers that call
                        // getAccountInfo from the callback see the new value.
                        account = result;
                        NotificationCenter.INSTANCE.getObserver(AccountCallback.AccountInfo.class).OnAccountInfo(result);
                    }
                }).build());
    }

    public void queryProductList() {
        Logger.info(TAG, "AccountLogic::queryProductList");
        HttpManager.request(new GsonRequest.RequestBuilder<ProductList>()
                .clazz(ProductList.class)
                .addParams("_key", getKey())
                .url(getUrl("account/product/list"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(AccountCallback.ProductInfo.class).OnProductInfoFail();
                    }
                })
                .successListener(new Response.Listener<ProductList>() {
                    @Override
                    public void onResponse(ProductList result) {
                        NotificationCenter.INSTANCE.getObserver(AccountCallback.ProductInfo.class).OnProductInfo(result);
                    }
                }).build());
    }

    public void charge(final Activity activity, Product product, int payType) {
        Logger.info(TAG, "AccountLogic::charge product: %d payType: %d", product.getId(), payType);
        // The order text used by both pay types; for example, a product with id 3 and price 600
        // gives "product=3&total=600".
        final String order = "product=" + product.getId() + "&total=" + product.getPrice();
        if (payType == PAY_TYPE_WX) {
            PayReq req = new PayReq();
            req.prepayId = order;
            // Only a refused send is reported here; when sendReq returns true, this method reports
            // no result.
            if (!WXAPIFactory.createWXAPI(activity, null).sendReq(req)) {
                onPayResult(false);
            }
            return;
        }
        // PayTask.payV2 blocks until the payment finishes, so it runs on its own thread.
        // onPayResult is therefore called off the main thread, and NotificationCenter posts the
        // callbacks to the main looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                onPayResult(ALIPAY_PAID.equals(new PayTask(activity).payV2(order, true).get("resultStatus")));
            }
        }).start();
    }

    /**
     * Success notifies before re-querying, so observers receive onPaymentChargeSucess ahead of the
     * refreshed OnAccountInfo.
     */
    private void onPayResult(boolean paid) {
        if (paid) {
            NotificationCenter.INSTANCE.getObserver(AccountCallback.PaymentChargeInfo.class).onPaymentChargeSucess();
            queryAccountInfo();
        } else {
            NotificationCenter.INSTANCE.getObserver(AccountCallback.PaymentChargeInfo.class).OnPaymentChargeFail();
        }
    }
}
