package com.raldelor.jiuban.api.bean;

/** Named by AccountCallback.ChargeRecordInfo only; no screen reads it. */
public class ChargeRecordList {
}
