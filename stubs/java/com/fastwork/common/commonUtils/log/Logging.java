// Stand-in for the maker's framework log setup com.fastwork.common.commonUtils.log.Logging (not served).
package com.fastwork.common.commonUtils.log;

public class Logging {
    private static String appTag = "fastwork";

    public static void init(String appId) {
        appTag = appId;
    }

    static String getAppTag() {
        return appTag;
    }
}
