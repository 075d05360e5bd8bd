package com.raldelor.jiuban.api.bean;

public class VipInfo {
}
