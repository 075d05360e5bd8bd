// Stand-in for the maker's framework log setup com.fastwork.common.commonUtils.log.Logging (not served).
package com.fastwork.common.commonUtils.log;

public class Logging {
    private static String appTag = "fastwork";

    /** Names the application in the log; the id is the tag used when a message has none. */
    public static void init(String appId) {
        appTag = appId;
    }

    static String getAppTag() {
        return appTag;
    }
}
