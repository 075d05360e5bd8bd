/*
 * Loads the room tag list over HTTP, keeps the last successful result in roomTags and notifies
 * RoomTagInfo observers through NotificationCenter. getRoomTags returns null until the first
 * success. A failure leaves any earlier cached list in place.
 */
package com.raldelor.jiuban.ui.room.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fastwork.common.commonUtils.log.Logger;
import com.raldelor.jiuban.api.bean.RoomTagList;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.BaseLogic;

public class RoomManageLogic extends BaseLogic {
    private static final String TAG = "RoomManageLogic";
    private RoomTagList roomTags;

    public RoomTagList getRoomTags() {
        return roomTags;
    }

    public void queryRoomTags() {
        Logger.info(TAG, "RoomManageLogic::queryRoomTags");

        HttpManager.request(new GsonRequest.RequestBuilder<RoomTagList>()
                .clazz(RoomTagList.class)
                .addParams("_key", getKey())
                .url(getUrl("room/tag/list"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(RoomManageCallback.RoomTagInfo.class).onRoomTagsFail();
                    }
                })
                .successListener(new Response.Listener<RoomTagList>() {
                    @Override
                    public void onResponse(RoomTagList tags) {
                        // The cache is stored before observers are notified, so an observer that
                        // calls getRoomTags already sees the new list.
                        roomTags = tags;
                        NotificationCenter.INSTANCE.getObserver(RoomManageCallback.RoomTagInfo.class).onRoomTags(tags);
                    }
                }).build());
    }
}
