package com.raldelor.jiuban.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The home lists: banner, rooms of one tag (room/tag/index) and rooms near the user (room/list/v2). */
public class RoomListApi {

    public static void register(final StubServer s) {
        final ServerState state = s.state();

        // The banners of catalog.json and the rooms of the users the signed-in user follows.
        s.route("banner", r -> {
            List<Map<String, Object>> follows = new ArrayList<>();
            if (r.user != null) {
                for (long uid : state.followsOf(r.user.userID)) {
                    ServerState.User followed = state.users.get(uid);
                    if (followed != null && state.rooms.containsKey(uid)) {
                        Map<String, Object> live = new LinkedHashMap<>();
                        live.put("roomId", uid);
                        live.put("nick", followed.nick);
                        live.put("avatar", followed.avatar);
                        follows.add(live);
                    }
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("banners", state.catalog("banner").getAsJsonObject().get("banners"));
            answer.put("follows", follows);
            return answer;
        });

        // SearchLogic.search: rooms whose title holds the keyword or whose id is it.
        s.route("room/search", r -> {
            String keyword = r.param("keyword").trim();
            List<ServerState.Room> rooms = new ArrayList<>();
            for (ServerState.Room room : state.rooms.values()) {
                if (!keyword.isEmpty() && (room.title.contains(keyword) || String.valueOf(room.roomID).equals(keyword))) {
                    rooms.add(room);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("rooms", page(rooms, r));
            return answer;
        });

        // One room tag's rooms, paged by the "start" offset, leaving out the ids already shown.
        s.route("room/tag/index", r -> {
            int type = r.intParam("type_id", 0);
            int category = r.intParam("category", 0);
            List<ServerState.Room> rooms = new ArrayList<>();
            for (ServerState.Room room : state.rooms.values()) {
                if (room.typeId == type && (category == 0 || room.category == category)) {
                    rooms.add(room);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("rooms", page(rooms, r));
            return answer;
        });

        // Rooms nearest to lat/lng first (degrees x 1e6; 0 when unknown), and the user's own room.
        s.route("room/list/v2", r -> {
            ServerState.User user = r.requireUser();
            final long lat = r.longParam("lat", 0);
            final long lng = r.longParam("lng", 0);
            List<ServerState.Room> rooms = new ArrayList<>();
            for (ServerState.Room room : state.rooms.values()) {
                if (room.ownerID != user.userID) {
                    rooms.add(room);
                }
            }
            if (lat > 0 || lng > 0) {
                Collections.sort(rooms, (a, b) -> Long.compare(distance(a, lat, lng), distance(b, lat, lng)));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("myRoom", state.roomOf(user));
            answer.put("rooms", page(rooms, r));
            return answer;
        });
    }

    private static long distance(ServerState.Room room, long lat, long lng) {
        long dLat = room.lat - lat;
        long dLng = room.lng - lng;
        return dLat * dLat + dLng * dLng;
    }

    /** The first "count" rooms not in "room_ids": {"list":[...],"more":0|1,"start":rooms sent so far}. */
    private static Map<String, Object> page(List<ServerState.Room> rooms, StubServer.Request r) {
        Set<String> shown = new HashSet<>(Arrays.asList(r.param("room_ids").split(",")));
        List<ServerState.Room> left = new ArrayList<>();
        for (ServerState.Room room : rooms) {
            if (!shown.contains(String.valueOf(room.roomID))) {
                left.add(room);
            }
        }
        int count = r.intParam("count", 12);
        int end = Math.min(left.size(), count);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", new ArrayList<>(left.subList(0, end)));
        page.put("more", end < left.size() ? 1 : 0);
        page.put("start", String.valueOf(r.intParam("start", 0) + end));
        return page;
    }
}
