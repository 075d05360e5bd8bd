/*
 * Tribe request record with id, tribeName, message, status, a UserInfo, level and signature, plus
 * a Result wrapper.
 */
package com.raldelor.jiuban.api.bean;

public class TribeRequest {
    /**
     * Only the waiting and agreed statuses have names; any other status value has no constant
     * here.
     */
    public static final int STATUS_WAIT = 0;
    public static final int STATUS_AGREED = 1;

    private long id;
    private String tribeName;
    private String message;
    private int status;
    private UserInfo user;
    private int level;
    private String signature;

    public long getId() {
        return id;
    }

    public String getTribeName() {
        return tribeName;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public UserInfo getUser() {
        return user;
    }

    public int getLevel() {
        return level;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Holds a single request, which is null when the response omits it.
     */
    public static class Result {
        private TribeRequest request;

        public TribeRequest getRequest() {
            return request;
        }
    }
}
