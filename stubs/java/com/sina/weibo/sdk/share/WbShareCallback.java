// Stand-in for the Weibo SDK share callback com.sina.weibo.sdk.share.WbShareCallback (vendor SDK, not served).
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
