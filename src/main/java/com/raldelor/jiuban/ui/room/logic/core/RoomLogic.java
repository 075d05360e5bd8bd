/*
 * Holds the client's single active voice room over the socket connection. A join sends a request
 * and arms a timeout, and the server's join reply fills in room info, admins and seats, joins the
 * media channel and starts a heartbeat. Later socket messages are dispatched by their cmd field to
 * update seats and admins, or are forwarded to observers through NotificationCenter. A dropped
 * socket triggers an automatic rejoin of the same room, while a missed heartbeat or a failed
 * rejoin tears the session down. The listener callbacks and the handler runnables share the
 * fields, and init must run before any join.
 */
package com.raldelor.jiuban.ui.room.logic.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.AppLogic;
import com.raldelor.jiuban.logic.BaseLogic;
import com.raldelor.jiuban.logic.callback.RoomBgCallback;
import com.raldelor.jiuban.media.MediaSDK;
import com.raldelor.jiuban.service.message.SocketServiceManager;
import com.raldelor.jiuban.ui.room.data.RoomAdminInfo;
import com.raldelor.jiuban.ui.room.data.RoomInfo;
import com.raldelor.jiuban.ui.room.data.RoomMemberLevel;
import com.raldelor.jiuban.ui.room.data.RoomMessage;
import com.raldelor.jiuban.ui.room.data.SeatStatus;
import com.raldelor.jiuban.ui.utils.BlurImage;
import com.fastwork.common.commonUtils.log.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RoomLogic extends BaseLogic implements SocketServiceManager.MessageListener {
    private static final String TAG = "RoomLogic";
    /**
     * Join replies must arrive within 10 s, heartbeats go out every 5 s, and the session counts as
     * lost once more than 15 s pass without a heart reply, about three intervals.
     */
    private static final long JOIN_TIME_OUT = 10000, HEART_INTERVAL = 5000, HEART_TIME_OUT = 15000;
    private static RoomLogic instance;

    private final Gson gson = new Gson();
    /**
     * Created on the main looper in init; the join timeout and the heartbeat are both posted here,
     * so both run on the main thread.
     */
    private Handler handler;
    private RoomInfo roomInfo;
    private List<SeatStatus> seats = new ArrayList<>();
    private List<RoomAdminInfo> admins = new ArrayList<>();
    /**
     * Room id of a join still awaiting its reply, or 0 when none is pending; onMessage ignores
     * join replies while it is 0.
     */
    private long joiningRoomId;
    /**
     * Tells the join reply and timeout handlers whether the pending join is an automatic rejoin,
     * which selects ReenterRoomCallback and drops the whole session on failure.
     */
    private boolean reentering;
    /**
     * Kept after the join so that an automatic rejoin resends the password given to the last
     * explicit join.
     */
    private String password;
    /**
     * Uptime of the last heart reply, or of the join success; the heart runnable measures the gap
     * from it.
     */
    private long lastHeartTime;

    /**
     * Creates the shared instance on first use; synchronized so two threads calling at once cannot
     * build two instances.
     */
    public static synchronized RoomLogic getInstance() {
        if (instance == null) {
            instance = new RoomLogic();
        }
        return instance;
    }

    @Override
    public void init() {
        // Must run before any join: sendJoin posts to this handler, and registering as the socket
        // listener is what routes replies into onMessage.
        handler = new Handler(Looper.getMainLooper());
        SocketServiceManager.getInstance().setMessageListener(this);
    }

    @Override
    public void release() {
        exitRoom();
    }

    public void joinRoom(long roomId) {
        joinRoom(roomId, "");
    }

    public void joinRoom(long roomId, String password) {
        Logger.info(TAG, "RoomLogic::joinRoom roomId: %d", roomId);
        // Only one room is held at a time, so a held room is exited, with the server told, before
        // the new join starts.
        if (roomInfo != null) {
            exitRoom();
        }
        this.password = password;
        NotificationCenter.INSTANCE.getObserver(RoomCallback.JoinRoomCallback.class).onJoinRoomStart(roomId);
        sendJoin(roomId, false);
    }

    private void sendJoin(long roomId, boolean reenter) {
        // Marks the join as pending before sending, so a later reply is matched against this room
        // id.
        joiningRoomId = roomId;
        reentering = reenter;
        JsonObject join = command("join");
        join.addProperty("_key", getKey());
        join.addProperty("room_id", roomId);
        join.addProperty("password", password);
        SocketServiceManager.getInstance().send(join);
        // Unless a join reply removes it within JOIN_TIME_OUT, joinTimeOut reports the failure.
        handler.postDelayed(joinTimeOut, JOIN_TIME_OUT);
    }

    private final Runnable joinTimeOut = () -> {
        // Captured first because, for a rejoin, lost() calls leave(), which zeroes joiningRoomId
        // before the observer is told.
        long roomId = joiningRoomId;
        if (reentering) {
            lost();
            NotificationCenter.INSTANCE.getObserver(RoomCallback.ReenterRoomCallback.class).onReenterRoomTimeOut(roomId);
        } else {
            NotificationCenter.INSTANCE.getObserver(RoomCallback.JoinRoomCallback.class).onJoinRoomTimeOut(roomId);
        }
    };

    private final Runnable heart = () -> {
        // More than 15 s since the last heart reply drops the session instead of sending another
        // heart; e.g. last reply at uptime 100000 and now 115001 gives 15001 > 15000.
        if (SystemClock.uptimeMillis() - lastHeartTime > HEART_TIME_OUT) {
            lost();
            return;
        }
        SocketServiceManager.getInstance().send(command("heart"));
        // Re-posts itself, so hearts keep going every HEART_INTERVAL until leave removes the
        // runnable.
        handler.postDelayed(this.heart, HEART_INTERVAL);
    };

    public void exitRoom() {
        // The exit command is sent only while a room is held or a join is pending; the local
        // cleanup in leave runs in every case.
        if (roomInfo != null || joiningRoomId != 0) {
            SocketServiceManager.getInstance().send(command("exit"));
        }
        leave();
    }

    private void leave() {
        // Cancels both pending runnables so a late timeout or heartbeat cannot act on the cleared
        // state.
        handler.removeCallbacks(joinTimeOut);
        handler.removeCallbacks(heart);
        joiningRoomId = 0;
        roomInfo = null;
        // New lists are assigned rather than the old ones cleared, so a list handed out earlier by
        // getSeats or getRoomAdmins is not emptied under its holder.
        seats = new ArrayList<>();
        admins = new ArrayList<>();
        MediaSDK.getInstance().leaveChannel();
    }

    @Override
    public void onMessage(JsonObject message) {
        // Every socket message is expected to carry a string cmd field.
        String cmd = message.get("cmd").getAsString();
        // A join reply counts only while a join is pending; the timeout is cancelled and the
        // pending id cleared before the code is examined.
        if ("join".equals(cmd) && joiningRoomId != 0) {
            long roomId = joiningRoomId;
            handler.removeCallbacks(joinTimeOut);
            joiningRoomId = 0;
            int code = message.get("code").getAsInt();
            // Any nonzero code is a failure: a failed rejoin drops the whole session before
            // reporting, while a failed fresh join only reports the error.
            if (code != 0 && reentering) {
                lost();
                NotificationCenter.INSTANCE.getObserver(RoomCallback.ReenterRoomCallback.class).onReenterRoomError(roomId, code);
                return;
            } else if (code != 0) {
                NotificationCenter.INSTANCE.getObserver(RoomCallback.JoinRoomCallback.class).onJoinRoomError(roomId, code);
                return;
            }
            roomInfo = gson.fromJson(message.get("room"), RoomInfo.class);
            setAdmins(message);
            // The media channel is joined before setSeats, which then opens or closes the mic
            // depending on whether the current user holds a seat.
            MediaSDK.getInstance().joinChannel(roomId);
            setSeats(message);
            // The heartbeat clock starts at the join, giving the first heart reply up to 15 s to
            // arrive.
            lastHeartTime = SystemClock.uptimeMillis();
            handler.postDelayed(heart, HEART_INTERVAL);
            if (reentering) {
                NotificationCenter.INSTANCE.getObserver(RoomCallback.ReenterRoomCallback.class).onReenterRoomSuccess(roomId);
            } else {
                NotificationCenter.INSTANCE.getObserver(RoomCallback.JoinRoomCallback.class).onJoinRoomSuccess(roomId);
            }
        } else if ("heart".equals(cmd)) {
            // Heart replies are accepted even outside a room; they only refresh the timestamp.
            lastHeartTime = SystemClock.uptimeMillis();
        } else if (roomInfo == null) {
            // Every remaining command is ignored unless a room is held.
            return;
        } else if ("msg".equals(cmd)) {
            NotificationCenter.INSTANCE.getObserver(RoomCallback.RoomMessageCallback.class)
                    .onRoomMessage(gson.fromJson(message.get("message"), RoomMessage.class));
        } else if ("seats".equals(cmd)) {
            setSeats(message);
        } else if ("admins".equals(cmd)) {
            setAdmins(message);
        } else if ("kickout".equals(cmd)) {
            // A kick-out clears local state without sending exit, then notifies the observer.
            leave();
            NotificationCenter.INSTANCE.getObserver(RoomCallback.RoomKickOut.class).onKickRoomMessage();
        }
    }

    @Override
    public void onDisconnected() {
        // Only a held room with no join pending is rejoined; the heartbeat stops until the rejoin
        // reply restarts it, and roomInfo stays set meanwhile, so isUserInRoom still reports true.
        if (roomInfo != null && joiningRoomId == 0) {
            handler.removeCallbacks(heart);
            sendJoin(roomInfo.getRoomID(), true);
        }
    }

    private void lost() {
        // Clears room state, drops the socket and notifies HeartTimeOut observers; reached on
        // heartbeat loss and on a failed or timed-out rejoin.
        leave();
        SocketServiceManager.getInstance().disconnect();
        NotificationCenter.INSTANCE.getObserver(RoomCallback.HeartTimeOut.class).onHeartTimeOut();
    }

    public void showRoomBackground() {
        if (roomInfo != null && roomInfo.getBg().startsWith("bg://")) {
            NotificationCenter.INSTANCE.getObserver(RoomBgCallback.class).onRoomBgUrl(roomInfo.getBg());
        } else if (roomInfo != null) {
            AppLogic.INSTANCE.getLogic(BlurImage.class).blurRoomBackGround(roomInfo.getBg());
        }
    }

    private void setAdmins(JsonObject message) {
        // Replaces the admin list wholesale from the message's admins array.
        admins = gson.fromJson(message.get("admins"), new TypeToken<List<RoomAdminInfo>>() {}.getType());
    }

    private void setSeats(JsonObject message) {
        seats = gson.fromJson(message.get("seats"), new TypeToken<List<SeatStatus>>() {}.getType());
        // The mic is open only while the current user holds a seat, so every seat update also
        // re-syncs the mic state.
        MediaSDK.getInstance().setMicOpen(getSeatOf(getUID()) != -1);
        NotificationCenter.INSTANCE.getObserver(RoomCallback.RoomSeatChange.class).onRoomSeatChange(seats);
    }

    /**
     * Builds the base JSON object of a socket command; callers add their own fields before
     * sending.
     */
    private static JsonObject command(String cmd) {
        JsonObject object = new JsonObject();
        object.addProperty("cmd", cmd);
        return object;
    }

    private long getUID() {
        return SessionManager.getInstance().getSession().getUser().getUserID();
    }

    public long getRoomId() {
        // Returns 0 when no room is held.
        return roomInfo == null ? 0 : roomInfo.getRoomID();
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public boolean isUserInRoom() {
        return roomInfo != null;
    }

    public List<SeatStatus> getSeats() {
        return seats;
    }

    public List<RoomAdminInfo> getRoomAdmins() {
        return admins;
    }

    public boolean isOW() {
        return isOW(getUID());
    }

    public boolean isOW(long userId) {
        return roomInfo != null && roomInfo.getOwnerID() == userId;
    }

    public int getMyLevelInRoom() {
        return getLevelInRoom(getUID());
    }

    /**
     * The owner outranks any admin entry; otherwise the level comes from the first admin entry
     * with this user id, and anyone else gets NONE.
     */
    public int getLevelInRoom(long userId) {
        if (isOW(userId)) {
            return RoomMemberLevel.OW;
        }
        for (RoomAdminInfo info : admins) {
            if (info.getUserID() == userId) {
                return info.getLevel();
            }
        }
        return RoomMemberLevel.NONE;
    }

    /**
     * Returns the index of the first seat held by userId, or -1 if none.
     */
    public int getSeatOf(long userId) {
        for (int i = 0; i < seats.size(); i++) {
            if (seats.get(i).getUserID() == userId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A seat whose user id is 0 counts as empty, so this returns the first such index, or -1 when
     * every seat is taken.
     */
    public int getFirstEmptySeatPostion() {
        return getSeatOf(0);
    }

    public void inventSeatDown(long userId, int seatPos) {
        // Asks the server to put userId on seat seatPos.
        JsonObject invite = command("invite_mic");
        invite.addProperty("user_id", userId);
        invite.addProperty("seat", seatPos);
        SocketServiceManager.getInstance().send(invite);
    }

    /**
     * Asks the server to remove userId from the room, with message sent alongside.
     */
    public void kickRoom(long userId, String message) {
        JsonObject kick = command("kick");
        kick.addProperty("user_id", userId);
        kick.addProperty("message", message);
        SocketServiceManager.getInstance().send(kick);
    }

    public void sendMessage(String text, String emotion, long toUserId) {
        JsonObject msg = command("msg");
        msg.addProperty("text", text);
        msg.addProperty("emotion", emotion);
        // The target user id goes in the to field, next to the text and emotion.
        msg.addProperty("to", toUserId);
        SocketServiceManager.getInstance().send(msg);
    }
}
