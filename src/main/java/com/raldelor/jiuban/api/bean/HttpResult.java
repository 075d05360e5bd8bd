/*
 * Holds code, msg and sucstatus, but only code and sucstatus have getters.
 */
package com.raldelor.jiuban.api.bean;

public class HttpResult {
    private int code;
    private String msg;
    private int sucstatus;

    public int getCode() {
        return code;
    }

    public int getSucstatus() {
        return sucstatus;
    }
}
