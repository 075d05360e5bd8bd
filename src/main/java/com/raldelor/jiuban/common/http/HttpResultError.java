package com.raldelor.jiuban.common.http;

import com.android.volley.VolleyError;

/**
 * A server answer whose code is not 0.
 */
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
