package com.raldelor.jiuban.api.bean;

public class SpaceInfo {
}
