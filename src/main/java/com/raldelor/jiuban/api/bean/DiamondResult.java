/*
 * Result holder with code, success and reward. The one-argument constructor sets only code and
 * leaves the other two at zero.
 */
package com.raldelor.jiuban.api.bean;

public class DiamondResult {
    private int code;
    private int success;
    private int reward;

    public DiamondResult() {
    }

    public DiamondResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getSuccess() {
        return success;
    }

    public int getReward() {
        return reward;
    }
}
