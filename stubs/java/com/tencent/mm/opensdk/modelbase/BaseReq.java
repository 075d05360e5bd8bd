// Stand-in for the WeChat SDK request base com.tencent.mm.opensdk.modelbase.BaseReq (vendor jar, not served).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
