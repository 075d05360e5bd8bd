/*
 * A Volley error that also carries a numeric result code, which GiftLogic.send reads through
 * getCode to tell failure reasons apart.
 */
package com.raldelor.jiuban.common.http;

import com.android.volley.VolleyError;

public class HttpResultError extends VolleyError {
    private final int code;

    public HttpResultError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
