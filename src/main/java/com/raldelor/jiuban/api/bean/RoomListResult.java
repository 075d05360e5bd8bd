/*
 * Room list response holding a myRoom entry and a RoomPage of rooms.
 */
package com.raldelor.jiuban.api.bean;

import java.util.List;

public class RoomListResult {
    private Room myRoom;
    private RoomPage rooms;

    public Room getMyRoom() {
        return myRoom;
    }

    public RoomPage getRooms() {
        return rooms;
    }

    /**
     * One page: a list plus the int more and String start that RoomMemberList and TribeMember.Page
     * also carry.
     */
    public static class RoomPage {
        private int more;
        private String start;
        private List<Room> list;

        public int getMore() {
            return more;
        }

        public String getStart() {
            return start;
        }

        public List<Room> getList() {
            return list;
        }
    }
}
