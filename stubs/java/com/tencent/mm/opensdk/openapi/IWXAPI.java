// Stand-in for the WeChat open SDK's IWXAPI (not served): pay() stands in for the pay request and
// its answer, and tells whether the order was paid.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
    boolean pay(String orderInfo);
}
