/*
 * Listener that receives a room background value as a single String.
 */
package com.raldelor.jiuban.logic.callback;

public interface RoomBgCallback {
    void onRoomBgUrl(String localBg);
}
