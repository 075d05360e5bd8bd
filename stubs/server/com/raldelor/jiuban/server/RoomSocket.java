package com.raldelor.jiuban.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** The message socket: TCP on 127.0.0.1, a JSON object per line (join, exit, heart, msg, kick, invite_mic in; join, heart, msg, seats, admins, kickout out). */
public class RoomSocket {
    private final Gson gson = new Gson();
    private final ServerState state;
    private final RoomApi rooms;
    private final ServerSocket server;
    private final List<Connection> connections = new ArrayList<>();
    public volatile boolean answerHeart = true, answerJoin = true;
    Supplier<String> url;

    class Connection {
        final Socket socket;
        final Writer out;
        ServerState.User user;
        long roomId;

        Connection(Socket socket) throws Exception {
            this.socket = socket;
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        void send(JsonObject message) {
            try {
                out.write(message.toString().replace("@server/", url.get()) + "\n");
                out.flush();
            } catch (Exception e) {
                close(this);
            }
        }
    }

    RoomSocket(ServerState state, RoomApi rooms) {
        this.state = state;
        this.rooms = rooms;
        try {
            server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        start(() -> {
            while (!server.isClosed()) {
                try {
                    Connection c = new Connection(server.accept());
                    synchronized (state) {
                        connections.add(c);
                    }
                    start(() -> read(c));
                } catch (Exception e) {
                    return;
                }
            }
        });
    }

    private static void start(Runnable run) {
        Thread thread = new Thread(run, "RoomSocket");
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (Exception ignored) {
        }
        synchronized (state) {
            for (Connection c : new ArrayList<>(connections)) {
                close(c);
            }
        }
    }

    private void read(Connection c) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                JsonObject command = new JsonParser().parse(line).getAsJsonObject();
                synchronized (state) {
                    handle(c, command, command.get("cmd").getAsString());
                }
            }
        } catch (Exception ignored) {
        }
        synchronized (state) {
            close(c);
        }
    }

    private void close(Connection c) {
        leave(c);
        connections.remove(c);
        try {
            c.socket.close();
        } catch (Exception ignored) {
        }
    }

    private void handle(Connection c, JsonObject command, String cmd) {
        if ("join".equals(cmd)) {
            join(c, command);
        } else if ("heart".equals(cmd) && answerHeart) {
            c.send(command("heart"));
        } else if ("exit".equals(cmd)) {
            leave(c);
        } else if (c.roomId != 0 && "msg".equals(cmd)) {
            message(c, command);
        } else if (c.roomId != 0 && "kick".equals(cmd)) {
            long target = command.get("user_id").getAsLong();
            if (rooms.canOption(c.roomId, c.user.userID, target)) {
                rooms.data(c.roomId).black.add(target);
                JsonObject kickout = command("kickout");
                kickout.add("message", command.get("message"));
                for (Connection other : inRoom(c.roomId, target)) {
                    other.send(kickout);
                    leave(other);
                }
            }
        } else if (c.roomId != 0 && "invite_mic".equals(cmd)) {
            RoomApi.RoomData data = rooms.data(c.roomId);
            long target = command.get("user_id").getAsLong();
            int seat = command.get("seat").getAsInt();
            if (rooms.isManager(c.roomId, c.user.userID) && data.members.contains(target) && seat >= 0
                    && seat < data.seats.length && data.seats[seat] == 0) {
                data.takeOffSeat(target);
                data.seats[seat] = target;
                pushSeats(c.roomId);
            }
        }
    }

    private void join(Connection c, JsonObject command) {
        JsonObject answer = command("join");
        ServerState.User user = state.userByKey(command.get("_key").getAsString());
        long roomId = command.get("room_id").getAsLong();
        ServerState.Room room = user != null && roomId == user.userID ? state.roomOf(user) : state.rooms.get(roomId);
        int code = user == null || room == null ? -10133001
                : rooms.data(room.roomID).black.contains(user.userID) ? -10233001
                : room.locked != 0 && room.ownerID != user.userID && !String.valueOf(room.password).equals(command.get("password").getAsString()) ? -10333001 : 0;
        answer.addProperty("code", code);
        if (code == 0) {
            leave(c);
            c.user = user;
            c.roomId = room.roomID;
            RoomApi.RoomData data = rooms.data(room.roomID);
            data.members.add(user.userID);
            answer.add("room", gson.toJsonTree(rooms.roomInfo(room)));
            answer.add("seats", gson.toJsonTree(rooms.seats(data)));
            answer.add("admins", gson.toJsonTree(rooms.admins(data)));
        }
        if (answerJoin) {
            c.send(answer);
        }
    }

    private void leave(Connection c) {
        long roomId = c.roomId;
        if (roomId != 0) {
            c.roomId = 0;
            rooms.data(roomId).members.remove(c.user.userID);
            if (rooms.data(roomId).takeOffSeat(c.user.userID)) {
                pushSeats(roomId);
            }
        }
    }

    private void message(Connection c, JsonObject command) {
        long to = command.get("to").getAsLong();
        ServerState.User target = state.users.get(to);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("fromUserID", c.user.userID);
        message.put("fromNick", c.user.nick);
        message.put("toUserID", target == null ? 0 : to);
        message.put("toNick", target == null ? "" : target.nick);
        message.put("text", opt(command, "text"));
        message.put("emotion", opt(command, "emotion"));
        JsonObject push = command("msg");
        push.add("message", gson.toJsonTree(message));
        for (Connection other : inRoom(c.roomId, 0)) {
            if (target == null || other == c || other.user.userID == to) {
                other.send(push);
            }
        }
    }

    private List<Connection> inRoom(long roomId, long userId) {
        List<Connection> list = new ArrayList<>();
        for (Connection c : connections) {
            if (c.roomId == roomId && (userId == 0 || c.user.userID == userId)) {
                list.add(c);
            }
        }
        return list;
    }

    void pushSeats(long roomId) {
        JsonObject push = command("seats");
        push.add("seats", gson.toJsonTree(rooms.seats(rooms.data(roomId))));
        for (Connection c : inRoom(roomId, 0)) {
            c.send(push);
        }
    }

    void pushGift(long roomId, ServerState.User from, ServerState.User to, String gift, int count) {
        JsonObject message = new JsonObject();
        message.addProperty("fromNick", from.nick);
        message.addProperty("toUserID", to.userID);
        message.addProperty("toNick", to.nick);
        message.addProperty("gift", gift);
        message.addProperty("count", count);
        JsonObject push = command("msg");
        push.add("message", message);
        for (Connection c : inRoom(roomId, 0)) {
            c.send(push);
        }
    }

    void pushAdmins(long roomId) {
        JsonObject push = command("admins");
        push.add("admins", gson.toJsonTree(rooms.admins(rooms.data(roomId))));
        for (Connection c : inRoom(roomId, 0)) {
            c.send(push);
        }
    }

    private static String opt(JsonObject command, String name) {
        return command.has(name) && !command.get(name).isJsonNull() ? command.get(name).getAsString() : null;
    }

    private static JsonObject command(String cmd) {
        JsonObject object = new JsonObject();
        object.addProperty("cmd", cmd);
        return object;
    }
}
