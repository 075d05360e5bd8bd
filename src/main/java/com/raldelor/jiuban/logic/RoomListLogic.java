/*
 * Fetches room-list screen data over HTTP and reports each result to observers looked up by
 * callback interface in NotificationCenter. A main-info object is cached with a thirty-minute
 * expiry. Tag lists are paged per type id, with a cursor in startMap and loaded ids in roomMap,
 * while the location list keeps one cursor in mStart and its ids in roomIds. A "first" call resets
 * a cursor and its ids; a "more" call sends the saved cursor plus every id loaded so far, and each
 * response appends ids and stores the next cursor.
 */
package com.raldelor.jiuban.logic;

import android.util.SparseArray;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldelor.jiuban.api.bean.Room;
import com.raldelor.jiuban.api.bean.RoomListInfo;
import com.raldelor.jiuban.api.bean.RoomListResult;
import com.raldelor.jiuban.base.AppConfig;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.callback.RoomListCallback;
import com.raldelor.jiuban.ui.utils.ToolUtil;
import com.fastwork.common.commonUtils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class RoomListLogic extends BaseLogic {
    /**
     * Page size sent as the "count" parameter on both list requests.
     */
    private static final int    COUNT                 = 12;
    /**
     * 3600 * 1000 / 2 = 1,800,000 ms, so cached main info stays fresh for thirty minutes after a
     * successful fetch.
     */
    private static final long   TAG_EXPIRES_TIME      = 3600 * 1000 / 2;
    private static final String TAG                   = "RoomListLogic";
    /**
     * Paging cursor for the location list; empty means the next request is treated as a first
     * page.
     */
    private String              mStart                = "";
    /**
     * Next-page cursor per type id, written from each tag-list response.
     */
    private SparseArray<String> startMap              = new SparseArray<>();
    /**
     * Room ids already loaded per type id; on load-more they are sent as room_ids.
     */
    private SparseArray<List<Long>> roomMap              = new SparseArray<List<Long>>(); //分类存储所有化为的列表

    /**
     * Ids loaded for the location list, in arrival order, without duplicates.
     */
    private List<Long> roomIds = new ArrayList<Long>();
    /**
     * Expiry moment in epoch millis for roomListInfo, not the fetch time; 0 until the first
     * success.
     */
    private long lastTime = 0;

    @Override
    public void init() {}

    /**
     * Resets paging state for both lists; the cached roomListInfo and its expiry are kept, so
     * getRoomListInfo can still return it.
     */
    public void release() {
        roomMap.clear();
        startMap.clear();
        roomIds.clear();
        mStart = "";
    }

    /**
     * Last successful main info response; also replayed to observers when a later fetch fails.
     */
    private RoomListInfo roomListInfo;
    /**
     * Fetches main info from the "banner" endpoint. On failure observers get onMainInfo with the
     * stale cached copy if one exists, and onMainInfoFailed only when nothing was ever loaded.
     */
    public  void queryRoomListInfo()
    {
        Logger.info(TAG, "RoomListLogic::queryRoomListInfo");

        HttpManager.request(new GsonRequest.RequestBuilder()
            .clazz(RoomListInfo.class)
            .addParams("_key", getKey())
            .url(getUrl("banner"))
            .errorListener(new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    Logger.error(TAG, error);
                    if(roomListInfo != null) {
                        NotificationCenter.INSTANCE.getObserver(RoomListCallback.MainInfo.class).onMainInfo(roomListInfo);
                    } else {
                        NotificationCenter.INSTANCE.getObserver(RoomListCallback.MainInfo.class).onMainInfoFailed();
                    }
                }
            })
            .successListener(new Response.Listener<RoomListInfo>() {
                @Override
                public void onResponse(RoomListInfo info) {
                    Logger.info(TAG, "query room list success.");
                    roomListInfo = info;
                    // Stores now + 30 minutes, so getRoomListInfo treats the cache as fresh until
                    // then.
                    lastTime = System.currentTimeMillis() + TAG_EXPIRES_TIME;
                    NotificationCenter.INSTANCE.getObserver(RoomListCallback.MainInfo.class).onMainInfo(roomListInfo);
                }
            }).build());
    }

    /**
     * Returns the cache only while unexpired; otherwise it starts a refetch and returns null, and
     * the data arrives later through RoomListCallback.MainInfo, so callers must handle null. E.g.
     * fetched at t, a call at t + 31 minutes returns null and requests again.
     */
    public RoomListInfo getRoomListInfo(){
        if(roomListInfo != null){
            if(System.currentTimeMillis() > lastTime){
                queryRoomListInfo();
                return null;
            }else{
                return roomListInfo;
            }
        }else{
            queryRoomListInfo();
            return null;
        }
    }

    /**
     * Requests one page of a type's tag list; an empty start marks a first page and selects the
     * onLoadFirst callbacks over onLoadMore in both listeners.
     */
    private void queryRoomList(final String start, final int type, String roomIdList, int category) {
        Logger.info(TAG, "RoomListLogic::queryRoomList start: %s", start);

        HttpManager.request(new GsonRequest.RequestBuilder<RoomListResult>()
            .clazz(RoomListResult.class)
            .addParams("_key", getKey())
            .addParams("type_id", String.valueOf(type))
            .addParams("room_ids", roomIdList)
            .addParams("start", start)
            .addParams("count", String.valueOf(COUNT))
            .addParams("category", String.valueOf(category))
            .url(getUrl("room/tag/index"))
            .errorListener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Logger.error(TAG, error);
                    if (start.length() == 0) {
                        NotificationCenter.INSTANCE.getObserver(RoomListCallback.LoadRoomList.class).onLoadFirstError(error.getMessage(), type);
                    } else {
                        NotificationCenter.INSTANCE.getObserver(RoomListCallback.LoadRoomList.class).onLoadMoreError(error.getMessage(), type);
                    }
                }
            })
            .successListener(new Response.Listener<RoomListResult>() {
                @Override
                public void onResponse(RoomListResult result) {
                    Logger.info(TAG, "query room list success.");
                    boolean more = false;
                    // more is true only for the value 1; any other value ends paging.
                    if (result.getRooms().getMore() == 1) {
                        more = true;
                    }

                    // release() may have dropped this type's list while the request was out.
                    if (roomMap.get(type) == null) {
                        roomMap.put(type, new ArrayList<Long>());
                    }
                    for (Room room : result.getRooms().getList()) {
                        // Ids already present are not added twice.
                        if (!roomMap.get(type).contains(room.getRoomID())) {
                            roomMap.get(type).add(room.getRoomID());
                        }
                    }


                    // Observers are notified before the cursor below is saved, so a load-more
                    // issued from inside the callback still sends the previous start.
                    if (start.length() == 0) {
                        NotificationCenter.INSTANCE.getObserver(RoomListCallback.LoadRoomList.class).onLoadFirstFinished(result, type, more);
                    } else {
                        NotificationCenter.INSTANCE.getObserver(RoomListCallback.LoadRoomList.class).onLoadMoreFinished(result, type, more);
                    }

                    startMap.put(type, result.getRooms().getStart());
                }
            }).build());
    }

    /**
     * Starts a tag list from scratch: the type's cursor and stored ids are reset, so a later
     * load-more builds on this page's results.
     */
    public void queryFirstRoomList(int type, int category) {
        startMap.put(type, "");
        if (roomMap.get(type) == null) {
            roomMap.put(type, new ArrayList<Long>());
        } else {
            roomMap.get(type).clear();
        }
        queryRoomList("", type, "", category); //第一次因为家在列表为空，所以传空即可
    }

    /**
     * Continues a type's tag list, creating empty state if no first load ran; it sends the stored
     * cursor and the type's ids passed with ',' to ToolUtil.listToString.
     */
    public void queryMoreRoomList(int type, int category) {
        if (roomMap.get(type) == null) {
            roomMap.put(type, new ArrayList<Long>());
        }

        if (startMap.get(type) == null) {
            startMap.put(type, "");
        }

        String roomIdList = ToolUtil.listToString(roomMap.get(type), ',');
        queryRoomList(startMap.get(type), type, roomIdList, category);
    }

    /**
     * Location variant: sends lat, lng and the API version to "room/list/v2", keeps its state in
     * mStart and roomIds, and always reports type 0 to observers.
     */
    private void queryRoomListEx(final String start,  String roomIdList, int lat, int lng) {
        Logger.info(TAG,"RoomListLogic::queryRoomListEx start: %s lat:%d lng:%d",start, lat, lng);

        HttpManager.request(new GsonRequest.RequestBuilder<RoomListResult>()
                .clazz(RoomListResult.class)
                .addParams("_key", getKey())
                .addParams("lat", String.valueOf(lat))
                .addParams("lng", String.valueOf(lng))
                .addParams("api_version", AppConfig.getApiVersion())
                .addParams("start", start)
                .addParams("count", String.valueOf(COUNT))
                .addParams("room_ids", roomIdList)
                .url(getUrl("room/list/v2"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        if (start.length() == 0) {
                            NotificationCenter.INSTANCE.getObserver(RoomListCallback.LoadRoomList.class).onLoadFirstError(error.getMessage(), 0);
                        } else {
                            NotificationCenter.INSTANCE.getObserver(RoomListCallback.LoadRoomList.class).onLoadMoreError(error.getMessage(), 0);
                        }
                    }
                })
                .successListener(new Response.Listener<RoomListResult>() {
                    @Override
                    public void onResponse(RoomListResult result) {
                        Logger.info(TAG, "RoomListLogic::queryRoomListEx query room list success.");

                        boolean more = false;
                        if (result.getRooms().getMore() == 1) {
                            more = true;
                        }

                        // i counts rooms recorded so far, not the loop position.
                        int i = 0;
                        for (Room room : result.getRooms().getList()) {

                            // On a first page, a recommended room is not recorded while 1 to 4
                            // rooms have been recorded; the first entry is always kept. E.g. [A,
                            // R, B, R2, C, D, E, R3] with R* recommended records A, B, C, D, E and
                            // R3, since i reaches 5 before R3.
                            if(start.length() == 0 && i > 0 && i < 5 && room.getIsRecommended() == 1){
                                continue;
                            }

                            i ++;
                            if (!roomIds.contains(room.getRoomID())) {
                                roomIds.add(room.getRoomID());
                            }
                        }


                        if (start.length() == 0) {
                            NotificationCenter.INSTANCE.getObserver(RoomListCallback.LoadRoomList.class).onLoadFirstFinished(result, 0, more);
                        } else {
                            NotificationCenter.INSTANCE.getObserver(RoomListCallback.LoadRoomList.class).onLoadMoreFinished(result, 0, more);
                        }

                        // Saved after observers run, as with the tag-list cursor.
                        mStart = result.getRooms().getStart();
                    }
                }).build());
    }

    /**
     * Starts the location list over with an empty cursor and an empty id list.
     */
    public void queryRoomListFirstEx(int lat, int lng) {
        mStart = "";

        roomIds.clear();
        String roomIdList = "";
        queryRoomListEx(mStart, roomIdList, lat, lng); //第一次因为家在列表为空，所以传空即可
    }

    /**
     * Continues from mStart, sending every id recorded so far; nothing is created or reset here.
     */
    public void queryRoomListMoreEx(int lat, int lng) {


        String roomIdList = ToolUtil.listToString(roomIds, ',');
        queryRoomListEx(mStart, roomIdList, lat, lng);
    }
}
