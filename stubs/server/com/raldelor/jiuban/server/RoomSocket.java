package com.raldelor.jiuban.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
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

/** Stands in for the message socket: TCP on 127.0.0.1, one JSON object per line (join, exit, heart, msg, kick, invite_mic; pushes msg, seats, admins, kickout). */
public class RoomSocket {
    public static final int CODE_ROOM_INVALID = -10133001;
    public static final int CODE_IN_BLACK = -10233001;
    public static final int CODE_PASSWORD = -10333001;

    private final Gson gson = new Gson();
    private final ServerState state;
    private final RoomApi rooms;
    private final ServerSocket server;
    private final List<Connection> connections = new ArrayList<>();
    public volatile boolean answerHeart = true;

    class Connection {
        final Socket socket;
        final Writer out;
        ServerState.User user;
        long roomId;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        void send(JsonObject message) {
            try {
                out.write(message.toString() + "\n");
                out.flush();
            } catch (IOException e) {
                close(this);
            }
        }
    }

    RoomSocket(ServerState state, RoomApi rooms) {
        this.state = state;
        this.rooms = rooms;
        try {
            server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Thread accept = new Thread(this::accept, "RoomSocket");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        synchronized (state) {
            for (Connection c : new ArrayList<>(connections)) {
                close(c);
            }
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                final Connection c = new Connection(server.accept());
                synchronized (state) {
                    connections.add(c);
                }
                Thread read = new Thread(() -> read(c), "RoomSocket-client");
                read.setDaemon(true);
                read.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Connection c) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject command = new JsonParser().parse(line).getAsJsonObject();
                synchronized (state) {
                    handle(c, command);
                }
            }
        } catch (IOException | RuntimeException e) {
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
        } catch (IOException ignored) {
        }
    }

    private void handle(Connection c, JsonObject command) {
        String cmd = command.get("cmd").getAsString();
        if ("join".equals(cmd)) {
            join(c, command);
        } else if ("heart".equals(cmd)) {
            if (answerHeart) {
                c.send(command("heart"));
            }
        } else if ("exit".equals(cmd)) {
            leave(c);
        } else if (c.roomId == 0) {
            return;
        } else if ("msg".equals(cmd)) {
            message(c, command);
        } else if ("kick".equals(cmd)) {
            kick(c, command.get("user_id").getAsLong(), command.get("message").getAsString());
        } else if ("invite_mic".equals(cmd)) {
            inviteMic(c, command.get("user_id").getAsLong(), command.get("seat").getAsInt());
        }
    }

    private void join(Connection c, JsonObject command) {
        JsonObject answer = command("join");
        ServerState.User user = state.userByKey(command.get("_key").getAsString());
        ServerState.Room room = state.rooms.get(command.get("room_id").getAsLong());
        int code = 0;
        if (user == null || room == null) {
            code = CODE_ROOM_INVALID;
        } else if (rooms.data(room.roomID).black.contains(user.userID)) {
            code = CODE_IN_BLACK;
        } else if (room.locked != 0 && room.ownerID != user.userID
                && !String.valueOf(room.password).equals(command.get("password").getAsString())) {
            code = CODE_PASSWORD;
        }
        answer.addProperty("code", code);
        if (code != 0) {
            c.send(answer);
            return;
        }
        leave(c);
        c.user = user;
        c.roomId = room.roomID;
        RoomApi.RoomData data = rooms.data(room.roomID);
        data.members.add(user.userID);
        answer.add("room", gson.toJsonTree(rooms.roomInfo(room)));
        answer.add("seats", gson.toJsonTree(rooms.seats(data)));
        answer.add("admins", gson.toJsonTree(rooms.admins(data)));
        c.send(answer);
    }

    private void leave(Connection c) {
        if (c.roomId == 0) {
            return;
        }
        RoomApi.RoomData data = rooms.data(c.roomId);
        long roomId = c.roomId;
        c.roomId = 0;
        data.members.remove(c.user.userID);
        if (data.takeOffSeat(c.user.userID)) {
            pushSeats(roomId);
        }
    }

    private void message(Connection c, JsonObject command) {
        long to = command.has("to") ? command.get("to").getAsLong() : 0;
        ServerState.User target = state.users.get(to);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("fromUserID", c.user.userID);
        message.put("fromNick", c.user.nick);
        message.put("toUserID", target == null ? 0 : to);
        message.put("toNick", target == null ? "" : target.nick);
        message.put("text", command.has("text") ? command.get("text").getAsString() : null);
        message.put("emotion", command.has("emotion") ? command.get("emotion").getAsString() : null);
        JsonObject push = command("msg");
        push.add("message", gson.toJsonTree(message));
        for (Connection other : new ArrayList<>(connections)) {
            if (other.roomId == c.roomId && (target == null || other == c || other.user.userID == to)) {
                other.send(push);
            }
        }
    }

    private void kick(Connection c, long userId, String text) {
        if (!rooms.canOption(c.roomId, c.user.userID, userId)) {
            return;
        }
        RoomApi.RoomData data = rooms.data(c.roomId);
        data.black.add(userId);
        for (Connection other : new ArrayList<>(connections)) {
            if (other.roomId == c.roomId && other.user.userID == userId) {
                JsonObject kickout = command("kickout");
                kickout.addProperty("message", text);
                other.send(kickout);
                leave(other);
            }
        }
    }

    private void inviteMic(Connection c, long userId, int seat) {
        RoomApi.RoomData data = rooms.data(c.roomId);
        if (!rooms.isManager(c.roomId, c.user.userID) || !data.members.contains(userId)
                || seat < 0 || seat >= data.seats.length || data.seats[seat] != 0) {
            return;
        }
        data.takeOffSeat(userId);
        data.seats[seat] = userId;
        pushSeats(c.roomId);
    }

    void pushSeats(long roomId) {
        JsonObject push = command("seats");
        push.add("seats", gson.toJsonTree(rooms.seats(rooms.data(roomId))));
        pushToRoom(roomId, push);
    }

    void pushAdmins(long roomId) {
        JsonObject push = command("admins");
        push.add("admins", gson.toJsonTree(rooms.admins(rooms.data(roomId))));
        pushToRoom(roomId, push);
    }

    private void pushToRoom(long roomId, JsonObject push) {
        for (Connection other : new ArrayList<>(connections)) {
            if (other.roomId == roomId) {
                other.send(push);
            }
        }
    }

    private static JsonObject command(String cmd) {
        JsonObject object = new JsonObject();
        object.addProperty("cmd", cmd);
        return object;
    }
}
