package com.raldelor.jiuban.logic.callback;

/** The room's background, "bg://a" to "bg://e" for the built-in ones. */
public interface RoomBgCallback {
    void onRoomBgUrl(String localBg);
}
