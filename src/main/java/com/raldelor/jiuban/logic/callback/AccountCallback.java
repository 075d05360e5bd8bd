/*
 * Nested listener interfaces for account data, products, charge records, product selection and
 * payment; most pair a result method with a failure method.
 */
package com.raldelor.jiuban.logic.callback;

import com.raldelor.jiuban.api.bean.Account;
import com.raldelor.jiuban.api.bean.ChargeRecordList;
import com.raldelor.jiuban.api.bean.Product;
import com.raldelor.jiuban.api.bean.ProductList;

public interface AccountCallback {

    public interface AccountInfo{
        public void OnAccountInfo(Account account);
        public void OnAccountInfoFail();
    }

    public interface ProductInfo{
        public void OnProductInfo(ProductList productList);
        public void OnProductInfoFail();
    }

    /**
     * First-page and more-page results and failures each have their own method.
     */
    public interface ChargeRecordInfo{
        public void onChargeRecordFirstInfo(ChargeRecordList recordList);
        public void onChargeRecordFirstInfoFail();
        public void onChargeRecordMoreInfo(ChargeRecordList recordList);
        public void onChargeRecordMoreInfoFail();
    }

    public interface ProductSelectInfo{
        /**
         * Receives the clicked product; there is no failure counterpart.
         */
        public void OnProductItemClick(Product product);
    }

    public interface PaymentChargeInfo{
        public void onPaymentChargeSucess();
        public void OnPaymentChargeFail();
    }
}
