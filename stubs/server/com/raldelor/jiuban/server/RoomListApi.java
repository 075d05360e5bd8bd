package com.raldelor.jiuban.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The home lists: banner with followed users' rooms, rooms of a tag, rooms nearby, room search. */
public class RoomListApi {

    public static void register(final StubServer s) {
        final ServerState state = s.state();
        s.route("banner", r -> {
            List<Map<String, Object>> follows = new ArrayList<>();
            for (long uid : r.user == null ? Collections.<Long>emptySet() : state.followsOf(r.user.userID)) {
                ServerState.User followed = state.users.get(uid);
                if (followed != null && state.rooms.containsKey(uid)) {
                    follows.add(UserApi.map("roomId", uid, "nick", followed.nick, "avatar", followed.avatar));
                }
            }
            return UserApi.map("banners", state.catalog("banner").getAsJsonObject().get("banners"), "follows", follows);
        });
        s.route("room/tag/index", r -> {
            int type = r.intParam("type_id", 0);
            int category = r.intParam("category", 0);
            List<ServerState.Room> rooms = new ArrayList<>();
            for (ServerState.Room room : state.rooms.values()) {
                if (room.typeId == type && (category == 0 || room.category == category)) {
                    rooms.add(room);
                }
            }
            return UserApi.map("rooms", page(rooms, r));
        });
        s.route("room/list/v2", r -> {
            ServerState.User user = r.requireUser();
            final long lat = r.longParam("lat", 0);
            final long lng = r.longParam("lng", 0);
            List<ServerState.Room> rooms = new ArrayList<>(state.rooms.values());
            rooms.remove(state.roomOf(user));
            if (lat > 0 || lng > 0) {
                rooms.sort((a, b) -> Long.compare(distance(a, lat, lng), distance(b, lat, lng)));
            }
            return UserApi.map("myRoom", state.roomOf(user), "rooms", page(rooms, r));
        });
        s.route("room/search", r -> {
            String keyword = r.param("keyword").trim();
            List<ServerState.Room> rooms = new ArrayList<>();
            for (ServerState.Room room : state.rooms.values()) {
                if (!keyword.isEmpty() && (room.title.contains(keyword) || String.valueOf(room.roomID).equals(keyword))) {
                    rooms.add(room);
                }
            }
            return UserApi.map("rooms", page(rooms, r));
        });
    }

    private static long distance(ServerState.Room room, long lat, long lng) {
        return (room.lat - lat) * (room.lat - lat) + (room.lng - lng) * (room.lng - lng);
    }

    private static Map<String, Object> page(List<ServerState.Room> rooms, StubServer.Request r) {
        List<String> shown = Arrays.asList(r.param("room_ids").split(","));
        List<ServerState.Room> left = new ArrayList<>();
        for (ServerState.Room room : rooms) {
            if (!shown.contains(String.valueOf(room.roomID))) {
                left.add(room);
            }
        }
        int end = Math.min(left.size(), r.intParam("count", 12));
        return UserApi.map("list", new ArrayList<>(left.subList(0, end)), "more", end < left.size() ? 1 : 0,
                "start", String.valueOf(r.intParam("start", 0) + end));
    }
}
