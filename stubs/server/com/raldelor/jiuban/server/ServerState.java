package com.raldelor.jiuban.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** The stub server's memory (users, sessions, rooms, files) and the catalogues of catalog.json. */
public class ServerState {
    public static final int CODE_NOT_LOGIN = 101;
    public static final int CODE_BANNED = 105;

    public static class User {
        public long userID;
        public String nick;
        public String avatar;
        public int gender;
        public String birthday;
        public int level;
        public transient String phone;
        public transient boolean banned;
        public transient int diamonds;
        public transient String diamondDay;
        public transient Map<String, Integer> unread = new HashMap<>();
        public transient Set<Integer> games = new HashSet<>();
        public transient Set<String> giftShares = new HashSet<>();
        public transient Set<Long> skins = new HashSet<>();
        public transient MeApi.Me me = new MeApi.Me();
        public FamilyApi.FamilyAnswer family;
    }

    public static class Room {
        public long roomID;
        public String title;
        public String img;
        public int typeId;
        public int category;
        public int isRecommended;
        public int onlineNum;
        public long ownerID;
        public int locked;
        public transient String password;
        public int lat;
        public int lng;
    }

    public static class Gift {
        public long from;
        public long to;
        public long value;
        public long time;
    }

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Long> sessions = new HashMap<>();
    public final Map<Long, Room> rooms = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final List<Gift> gifts = new ArrayList<>();
    public final Map<Long, Set<Long>> follows = new HashMap<>();
    public RoomApi roomApi;
    public JsonObject gameSpace;
    private final JsonObject catalog;
    private long nextUserId = 10001;

    public ServerState() {
        try {
            String json = new String(Files.readAllBytes(Paths.get("stubs/server/com/raldelor/jiuban/server/catalog.json")), StandardCharsets.UTF_8);
            catalog = new JsonParser().parse(json).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : catalog.getAsJsonArray("rooms")) {
            Room room = new Gson().fromJson(e, Room.class);
            rooms.put(room.roomID, room);
        }
    }

    public User createUser(String phone, String nick, int gender, String birthday, String avatar) {
        User user = new User();
        user.userID = nextUserId++;
        user.phone = phone;
        user.nick = nick;
        user.gender = gender;
        user.birthday = birthday;
        user.avatar = avatar;
        users.put(user.userID, user);
        return user;
    }

    public User userByPhone(String phone) {
        for (User user : users.values()) {
            if (phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    public String newSession(User user) {
        String key = UUID.randomUUID().toString();
        sessions.put(key, user.userID);
        return key;
    }

    public User userByKey(String key) {
        Long uid = sessions.get(key);
        return uid == null ? null : users.get(uid);
    }

    public Room roomOf(User user) {
        Room room = rooms.get(user.userID);
        if (room == null) {
            room = new Room();
            room.roomID = user.userID;
            room.ownerID = user.userID;
            room.title = user.nick + "的房间";
            room.img = user.avatar;
            rooms.put(room.roomID, room);
        }
        return room;
    }

    public Set<Long> followsOf(long uid) {
        if (!follows.containsKey(uid)) {
            follows.put(uid, new HashSet<Long>());
        }
        return follows.get(uid);
    }

    public void addGift(long from, long to, long value) {
        Gift gift = new Gift();
        gift.from = from;
        gift.to = to;
        gift.value = value;
        gift.time = System.currentTimeMillis();
        gifts.add(gift);
    }

    public String storeFile(byte[] data, String fileName) {
        String name = UUID.randomUUID().toString();
        files.put(name, data);
        return name;
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    public JsonElement catalog(String name) {
        return catalog.get(name);
    }
}
