/*
 * Sends room action requests over HTTP: reporting a user, fetching friends to invite, and inviting
 * friends. Each request carries the session key and room ID. Every method returns at once, and the
 * outcome later reaches RoomActionCallback observers through NotificationCenter from the request
 * listeners.
 */
package com.raldelor.jiuban.ui.room.logic;

import com.raldelor.jiuban.api.bean.HttpResult;
import com.raldelor.jiuban.api.bean.RoomMemberList;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.BaseLogic;
import com.raldelor.jiuban.ui.utils.ToolUtil;
import com.fastwork.common.commonUtils.log.Logger;

import java.util.List;

public class RoomActionLogic extends BaseLogic {
    private static final String TAG = "RoomActionLogic";
    /**
     * The count sent with the invite-friend list request.
     */
    private static final int COUNT = 100;

    public void reportUser(long roomId, final long userId, int reason) {
        Logger.info(TAG, "RoomActionLogic::reportUser userId: %d reason: %d", userId, reason);
        // On success the observer gets the userId captured from the arguments, not a value from
        // the response body. On error it gets the error's message.
        HttpManager.request(new GsonRequest.RequestBuilder<HttpResult>()
                .clazz(HttpResult.class)
                .addParams("_key", getKey())
                .addParams("room_id", String.valueOf(roomId))
                .addParams("user_id", String.valueOf(userId))
                .addParams("reason", String.valueOf(reason))
                .url(getUrl("room/report"))
                .errorListener(error -> {
                    Logger.error(TAG, error);
                    NotificationCenter.INSTANCE.getObserver(RoomActionCallback.ReportResult.class).onReportFail(error.getMessage());
                })
                .successListener(result -> {
                    NotificationCenter.INSTANCE.getObserver(RoomActionCallback.ReportResult.class).onReportSuccess(userId);
                }).build());
    }

    /**
     * Fetches up to COUNT friends that can be invited to the room.
     */
    public void queryInviteFriends(long roomId) {
        HttpManager.request(new GsonRequest.RequestBuilder<RoomMemberList>()
                .clazz(RoomMemberList.class)
                .addParams("_key", getKey())
                .addParams("room_id", String.valueOf(roomId))
                .addParams("count", String.valueOf(COUNT))
                .url(getUrl("room/invite/friends"))
                .errorListener(error -> {
                    // A failure is only logged; no observer is notified, so InviteFriendsList
                    // listeners hear nothing on error.
                    Logger.error(TAG, error);
                })
                .successListener(list -> {
                    NotificationCenter.INSTANCE.getObserver(RoomActionCallback.InviteFriendsList.class).onInviteFriendsList(list);
                }).build());
    }

    public void inviteFriends(long roomId, List<Long> userIds) {
        Logger.info(TAG, "RoomActionLogic::inviteFriends roomId: %d", roomId);
        HttpManager.request(new GsonRequest.RequestBuilder<InviteResult>()
                .clazz(InviteResult.class)
                .addParams("_key", getKey())
                .addParams("room_id", String.valueOf(roomId))
                .addParams("user_ids", ToolUtil.listToString(userIds, ','))
                .url(getUrl("room/invite"))
                .errorListener(error -> {
                    Logger.error(TAG, error);
                    NotificationCenter.INSTANCE.getObserver(RoomActionCallback.InviteResult.class).onInviteFail(error.getMessage());
                })
                .successListener(result -> {
                    // The invited count is read from the response's count field. Gson leaves an
                    // int at 0 when that field is absent.
                    NotificationCenter.INSTANCE.getObserver(RoomActionCallback.InviteResult.class).onInviteSuccess(result.count);
                }).build());
    }

    /**
     * Response body for the invite call; only its count field is parsed.
     */
    public static class InviteResult {
        int count;
    }
}
