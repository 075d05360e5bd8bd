// Stand-in for the QQ SDK callback com.tencent.tauth.IUiListener (vendor jar, not served).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
