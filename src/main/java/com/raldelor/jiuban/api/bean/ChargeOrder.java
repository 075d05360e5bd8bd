package com.raldelor.jiuban.api.bean;

/** An order the server opened for one product: the string handed to the payment SDK. */
public class ChargeOrder {
    private String orderId;
    private String orderInfo;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderInfo() {
        return orderInfo;
    }
}
