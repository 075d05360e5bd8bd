/*
 * Wraps the room-member HTTP endpoints: contribution rank, a paged member list, a paged list of
 * level holders, and granting or removing a member level. Each request goes through HttpManager
 * with the _key and room_id parameters. Each answer, success or failure, is passed to a
 * RoomMemberCallback observer through NotificationCenter. The two paged lists each keep their own
 * cursor, taken from the server's response; the queryFirst methods reset it and the queryMore
 * methods send it back, so a first-page call must come before any next-page call. It also maps a
 * RoomMember to a level badge drawable, and the room owner's badge wins over any level.
 */
package com.raldelor.jiuban.ui.room.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.HttpResult;
import com.raldelor.jiuban.api.bean.RoomMember;
import com.raldelor.jiuban.api.bean.RoomMemberList;
import com.raldelor.jiuban.api.bean.RoomRankResult;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.BaseLogic;
import com.raldelor.jiuban.ui.room.data.RoomMemberLevel;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;
import com.fastwork.common.commonUtils.log.Logger;

public class RoomMemberLogic extends BaseLogic {
    private static final String TAG = "RoomMemberLogic";

    /**
     * Cursor for the next member-list page, taken from the last successful response. An empty
     * string means the first page, and the listeners also use that to set isFirstPage.
     */
    private String roomMemberStart = "";
    /**
     * Same kind of cursor for the level-holder list, kept apart so paging one list leaves the
     * other's position alone.
     */
    private String roomManagerStart = "";

    /**
     * Page size, sent as the count parameter on both paged endpoints.
     */
    private static final int COUNT = 24;

    /**
     * Sends a single rank request and keeps no state; the result or the failure goes only to the
     * RoomRankInfoResult observer.
     */
    public void queryRoomRankList(long roomID) {
        Logger.info(TAG, "RoomMemberLogic::queryRoomRankList roomId%d", roomID);

        HttpManager.request(new GsonRequest.RequestBuilder()
                .clazz(RoomRankResult.class)
                .addParams("_key", getKey())
                .addParams("room_id", String.valueOf(roomID))
                .url(getUrl("room/contribution/rank"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(RoomMemberCallback.RoomRankInfoResult.class).onRoomRankInfoFailed();
                    }
                })
                .successListener(new Response.Listener<RoomRankResult>() {
                    @Override
                    public void onResponse(RoomRankResult rankResult)
                    {
                        Logger.info(TAG, "RoomMemberLogic::queryRoomRankList success.");
                        NotificationCenter.INSTANCE.getObserver(RoomMemberCallback.RoomRankInfoResult.class).onRoomRankInfoSuccess(rankResult);
                    }
                }).build());
    }

    /**
     * Shared by the first-page and next-page entry points. start is final so both listeners can
     * read it later to tell which page this response belongs to.
     */
    private void queryRoomMemberList(final String start, long roomId)
    {
        Logger.info(TAG, "RoomMemberLogic::queryRoomMemberList start: %s roomId%d", start, roomId);

        HttpManager.request(new GsonRequest.RequestBuilder()
                .clazz(RoomMemberList.class)
                .addParams("_key", getKey())
                .addParams("start", start)
                .addParams("count", String.valueOf(COUNT))
                .addParams("room_id", String.valueOf(roomId))
                .url(getUrl("room/user/list"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Logger.error(TAG, error);
                        // An empty start marks the first page, so observers can tell a failed
                        // first load from a failed load-more. The stored cursor is left unchanged,
                        // so the next queryMore call sends the same start again.
                        boolean isFirstPage = start.length() == 0;
                        NotificationCenter.INSTANCE.getObserver(RoomMemberCallback.RoomMemberResult.class).onRoomMemberListFail(isFirstPage);
                    }
                })
                .successListener(new Response.Listener<RoomMemberList>() {
                    @Override
                    public void onResponse(RoomMemberList memberList)
                    {
                        Logger.info(TAG, "RoomMemberLogic::queryRoomMemberList success.");
                        // The server marks further pages with more == 1; any other value is
                        // treated as the last page.
                        boolean hasMore = memberList.getMore() == 1;
                        boolean isFirstPage = start.length() == 0;
                        NotificationCenter.INSTANCE.getObserver(RoomMemberCallback.RoomMemberResult.class).onRoomMemberListInfo(memberList, isFirstPage, hasMore);

                        // Stored only after the observers return, so a next-page request made from
                        // inside onRoomMemberListInfo would still send the previous start.
                        roomMemberStart = memberList.getStart();
                    }
                }).build());
    }

    /**
     * Clears the cursor before requesting, so if this first page fails, a later queryMore call
     * still asks for the first page.
     */
    public void queryFirstRoomMemberList(long roomId) {
        roomMemberStart = "";
        queryRoomMemberList("", roomId);
    }

    /**
     * Sends whatever cursor the last successful page stored. The cursor is not tied to a room ID,
     * so call queryFirstRoomMemberList first whenever the room changes.
     */
    public void queryMoreRoomMemberList(long roomId) {
        queryRoomMemberList(roomMemberStart, roomId);
    }

    /**
     * Mirrors queryRoomMemberList against the userlevel list endpoint, with its own cursor and the
     * RoomManagerResult observer.
     */
    private void queryRoomManagerInfo(final String start, long roomId)
    {
        Logger.info(TAG, "RoomMemberLogic::queryRoomManagerInfo start: %s roomId%d", start, roomId);

        HttpManager.request(new GsonRequest.RequestBuilder()
                .clazz(RoomMemberList.class)
                .addParams("_key", getKey())
                .addParams("start", start)
                .addParams("count", String.valueOf(COUNT))
                .addParams("room_id", String.valueOf(roomId))
                .url(getUrl("room/userlevel/list"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError)
                    {
                        Logger.error(TAG, "RoomMemberLogic::queryRoomManagerInfo. msg: %s", volleyError.getMessage());
                        boolean isFirstPage = start.length() == 0;
                        NotificationCenter.INSTANCE.getObserver(RoomMemberCallback.RoomManagerResult.class).onRoomManagerInfoFail(isFirstPage);
                    }
                })
                .successListener(new Response.Listener<RoomMemberList>() {
                    @Override
                    public void onResponse(RoomMemberList memberList)
                    {
                        Logger.info(TAG, "RoomMemberLogic::queryRoomManagerInfo success.");
                        // Same more == 1 rule and empty-start first-page test as the member list.
                        boolean hasMore = memberList.getMore() == 1;
                        boolean isFirstPage = start.length() == 0;
                        NotificationCenter.INSTANCE.getObserver(RoomMemberCallback.RoomManagerResult.class).onRoomManagerInfoSuccess(memberList, isFirstPage, hasMore);

                        roomManagerStart = memberList.getStart();
                    }
                })
                .build());
    }

    public void queryFirstRoomManagerInfo(long roomId) {
        roomManagerStart = "";
        queryRoomManagerInfo("", roomId);
    }

    public void queryMoreManagerInfo(long roomId) {
        queryRoomManagerInfo(roomManagerStart, roomId);
    }

    /**
     * memberType is not sent to the server. It only travels back to the SetMemberLevelResult
     * observer in both the success and the failure case.
     */
    public void setRoomMemberLevel(final long roomId, final long userId, final int level,
                                   final int memberType) {
        Logger.info(TAG, "RoomMemberLogic::setRoomMemberLevel roomId: %d userId: %d level: %d", roomId, userId, level);

        HttpManager.request(new GsonRequest.RequestBuilder()
                .clazz(HttpResult.class)
                .addParams("_key", getKey())
                .addParams("room_id", String.valueOf(roomId))
                .addParams("user_id", String.valueOf(userId))
                .addParams("room_user_level", String.valueOf(level))
                .url(getUrl("room/userlevel/set"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError)
                    {
                        Logger.error(TAG, "RoomMemberLogic::setRoomMemberLevel. msg: %s", volleyError.getMessage());
                        NotificationCenter.INSTANCE.getObserver(RoomMemberCallback.SetMemberLevelResult.class).onSetMemberLevelFail(memberType);
                    }
                })
                .successListener(new Response.Listener<HttpResult>() {
                    @Override
                    public void onResponse(HttpResult httpResult)
                    {
                        Logger.info(TAG, "RoomMemberLogic::setRoomMemberLevel success.");
                        // The success callback reports the request's own arguments; the HttpResult
                        // body is not read.
                        NotificationCenter.INSTANCE.getObserver(RoomMemberCallback.SetMemberLevelResult.class)
                                .onSetMemberLevelSuccess(roomId, userId, level, memberType);
                    }
                }).build());
    }

    /**
     * Same parameters as setRoomMemberLevel, posted to the delete endpoint. level names the level
     * being removed, and memberType again only goes back to the DelRoomMemberLevelResult observer.
     */
    public void deleteRoomMemberLevel(final long roomId, final long userId, final int level,
                                      final int memberType) {
        Logger.info(TAG, "RoomMemberLogic::deleteRoomMemberLevel roomId: %d userId: %d level: %d", roomId, userId, level);

        HttpManager.request(new GsonRequest.RequestBuilder()
                .clazz(HttpResult.class)
                .addParams("_key", getKey())
                .addParams("room_id", String.valueOf(roomId))
                .addParams("user_id", String.valueOf(userId))
                .addParams("room_user_level", String.valueOf(level))
                .url(getUrl("room/userlevel/delete"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError)
                    {
                        Logger.error(TAG, "RoomMemberLogic::deleteRoomMemberLevel. msg: %s", volleyError.getMessage());
                        NotificationCenter.INSTANCE.getObserver(RoomMemberCallback.DelRoomMemberLevelResult.class).onDelMemberLevelFail(memberType);
                    }
                })
                .successListener(new Response.Listener<HttpResult>() {
                    @Override
                    public void onResponse(HttpResult httpResult)
                    {
                        Logger.info(TAG, "RoomMemberLogic::deleteRoomMemberLevel success.");
                        NotificationCenter.INSTANCE.getObserver(RoomMemberCallback.DelRoomMemberLevelResult.class)
                                .onDelMemberLevelSuccess(roomId, userId, level, memberType);
                    }
                }).build());
    }

    /**
     * Returns a drawable resource ID, or -1 when the member or its user is null or the level has
     * no badge, so callers must check for -1 before using the value.
     */
    public int getRoomMemberLevelIcon(RoomMember roomMember) {
        if (roomMember == null || roomMember.getUser() == null) {
            return -1;
        }

        // Checked first, so the room owner always gets the owner badge whatever level the member
        // record holds.
        if (RoomLogic.getInstance().isOW(roomMember.getUser().getUserID())) {
            return R.drawable.ic_room_ow;
        }

        if (roomMember.getRoomlevel() == RoomMemberLevel.VP) {
            // Gender 1 (as sign-in sets it for a boy) maps to the male icon; every other value gets
            // the female icon.
            if (roomMember.getUser().getGender() == 1) {
                return R.drawable.ic_room_vp_male;
            } else {
                return R.drawable.ic_room_vp_female;
            }
        }

        // ADMIN and VIP split by gender the same way as VP; for example, an ADMIN with gender 0
        // gets ic_room_admin_female.
        if (roomMember.getRoomlevel() == RoomMemberLevel.ADMIN) {
            if (roomMember.getUser().getGender() == 1) {
                return R.drawable.ic_room_admin_male;
            } else {
                return R.drawable.ic_room_admin_female;
            }
        }

        if (roomMember.getRoomlevel() == RoomMemberLevel.VIP) {
            if (roomMember.getUser().getGender() == 1) {
                return R.drawable.ic_room_vip_male;
            } else {
                return R.drawable.ic_room_vip_female;
            }
        }

        // Reached for NONE or any level other than the three handled above.
        return -1;
    }

    /**
     * Nothing to set up here; the only state is the two cursors, which start empty.
     */
    @Override
    public void init() {

    }
}
