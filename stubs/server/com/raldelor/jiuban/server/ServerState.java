package com.raldelor.jiuban.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The stub server's memory: users, sessions (keys), rooms and uploaded files; the catalogues
 * (gifts, bags, room tags, emotions, products...) come from catalog.json beside this class.
 * StubServer calls handlers while holding this object's lock.
 */
public class ServerState {
    public static final int CODE_NOT_LOGIN = 101;
    public static final int CODE_BANNED = 105;
    private static final String CATALOG = "com/raldelor/jiuban/server/catalog.json";

    /** A user as the app's UserInfo bean reads it (field names are the JSON keys). */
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
        /** Unread notices per kind (gift, cash, playmate, family), as the unread counts answer them. */
        public transient Map<String, Integer> unread = new HashMap<>();
        /** Ids of the games the user bound. */
        public transient Set<Integer> games = new HashSet<>();
        public transient MeApi.Me me = new MeApi.Me();
    }

    /** A room as the app's Room bean reads it. */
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
        public transient int lat;
        public transient int lng;
    }

    /** A gift given, for the ranks (RankApi). */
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
    /** Who follows whom: user id -> ids of the users followed. */
    public final Map<Long, Set<Long>> follows = new HashMap<>();
    /** The rooms' live state and message socket (RoomApi). */
    public RoomApi roomApi;
    private JsonObject catalog;
    private long nextUserId = 10001;

    public ServerState() {
        JsonElement seeded = catalog().get("rooms");
        if (seeded != null) {
            for (JsonElement e : seeded.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Room room = new com.google.gson.Gson().fromJson(o, Room.class);
                room.lat = o.has("lat") ? o.get("lat").getAsInt() : 0;
                room.lng = o.has("lng") ? o.get("lng").getAsInt() : 0;
                rooms.put(room.roomID, room);
            }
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
            if (phone != null && phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    /** Opens a session for the user and returns its key. */
    public String newSession(User user) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, user.userID);
        return key;
    }

    public User userByKey(String key) {
        Long uid = key == null ? null : sessions.get(key);
        return uid == null ? null : users.get(uid);
    }

    /** The user's own room (room id = user id), made on first use. */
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
        Set<Long> set = follows.get(uid);
        if (set == null) {
            set = new HashSet<>();
            follows.put(uid, set);
        }
        return set;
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
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String name = UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : fileName.substring(dot));
        files.put(name, data);
        return name;
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    /** One catalogue of catalog.json (null when it has none of that name). */
    public JsonElement catalog(String name) {
        return catalog().get(name);
    }

    private JsonObject catalog() {
        if (catalog == null) {
            try (Reader reader = new InputStreamReader(openCatalog(), StandardCharsets.UTF_8)) {
                catalog = new JsonParser().parse(reader).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("catalog.json", e);
            }
        }
        return catalog;
    }

    private static InputStream openCatalog() throws IOException {
        InputStream in = ServerState.class.getClassLoader().getResourceAsStream(CATALOG);
        return in != null ? in : new FileInputStream(new File("stubs/server/" + CATALOG));
    }
}
