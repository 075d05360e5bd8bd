package com.raldelor.jiuban.api.bean;

/** The daily diamond claim: success 1 with the reward, or the server's code when it was refused. */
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
