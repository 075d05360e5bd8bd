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

/** Keeps the room session: joins and leaves over SocketServiceManager's message socket, holds the. */
public class RoomLogic extends BaseLogic implements SocketServiceManager.MessageListener {
    private static final String TAG = "RoomLogic";

    private static final long JOIN_TIME_OUT = 10 * 1000;
    private static final long HEART_INTERVAL = 5 * 1000;
    private static final long HEART_TIME_OUT = 15 * 1000;

    private static RoomLogic instance;

    private final Gson gson = new Gson();
    private Handler handler;
    private RoomInfo roomInfo;
    private List<SeatStatus> seats = new ArrayList<>();
    private List<RoomAdminInfo> admins = new ArrayList<>();
    private long joiningRoomId;
    private long lastHeartTime;

    public static synchronized RoomLogic getInstance() {
        if (instance == null) {
            instance = new RoomLogic();
        }
        return instance;
    }

    @Override
    public void init() {
        handler = new Handler(Looper.getMainLooper());
        SocketServiceManager.getInstance().setMessageListener(this);
    }

    public void release() {
        exitRoom();
    }

    public void joinRoom(long roomId) {
        joinRoom(roomId, "");
    }

    public void joinRoom(long roomId, String password) {
        Logger.info(TAG, "RoomLogic::joinRoom roomId: %d", roomId);
        if (roomInfo != null) {
            exitRoom();
        }
        joiningRoomId = roomId;
        NotificationCenter.INSTANCE.getObserver(RoomCallback.JoinRoomCallback.class).onJoinRoomStart(roomId);
        JsonObject join = command("join");
        join.addProperty("_key", getKey());
        join.addProperty("room_id", roomId);
        join.addProperty("password", password);
        SocketServiceManager.getInstance().send(join);
        handler.removeCallbacks(joinTimeOut);
        handler.postDelayed(joinTimeOut, JOIN_TIME_OUT);
    }

    private final Runnable joinTimeOut = new Runnable() {
        @Override
        public void run() {
            long roomId = joiningRoomId;
            joiningRoomId = 0;
            Logger.error(TAG, "RoomLogic::joinTimeOut roomId: %d", roomId);
            NotificationCenter.INSTANCE.getObserver(RoomCallback.JoinRoomCallback.class).onJoinRoomTimeOut(roomId);
        }
    };

    private final Runnable heart = new Runnable() {
        @Override
        public void run() {
            if (SystemClock.uptimeMillis() - lastHeartTime > HEART_TIME_OUT) {
                Logger.error(TAG, "RoomLogic::heart time out");
                leave();
                NotificationCenter.INSTANCE.getObserver(RoomCallback.HeartTimeOut.class).onHeartTimeOut();
                return;
            }
            SocketServiceManager.getInstance().send(command("heart"));
            handler.postDelayed(heart, HEART_INTERVAL);
        }
    };

    public void exitRoom() {
        Logger.info(TAG, "RoomLogic::exitRoom");
        if (roomInfo != null || joiningRoomId != 0) {
            SocketServiceManager.getInstance().send(command("exit"));
        }
        leave();
    }

    private void leave() {
        handler.removeCallbacks(joinTimeOut);
        handler.removeCallbacks(heart);
        joiningRoomId = 0;
        roomInfo = null;
        seats = new ArrayList<>();
        admins = new ArrayList<>();
        MediaSDK.getInstance().leaveChannel();
    }

    @Override
    public void onMessage(JsonObject message) {
        String cmd = message.get("cmd").getAsString();
        Logger.info(TAG, "RoomLogic::onMessage %s", cmd);
        if ("join".equals(cmd)) {
            onJoinAnswer(message);
        } else if ("heart".equals(cmd)) {
            lastHeartTime = SystemClock.uptimeMillis();
        } else if (roomInfo == null) {
            return;
        } else if ("msg".equals(cmd)) {
            RoomMessage roomMessage = gson.fromJson(message.get("message"), RoomMessage.class);
            NotificationCenter.INSTANCE.getObserver(RoomCallback.RoomMessageCallback.class).onRoomMessage(roomMessage);
        } else if ("seats".equals(cmd)) {
            setSeats(message);
        } else if ("admins".equals(cmd)) {
            admins = gson.fromJson(message.get("admins"), new TypeToken<List<RoomAdminInfo>>() {}.getType());
        } else if ("kickout".equals(cmd)) {
            leave();
            NotificationCenter.INSTANCE.getObserver(RoomCallback.RoomKickOut.class).onKickRoomMessage();
        }
    }

    private void onJoinAnswer(JsonObject message) {
        long roomId = joiningRoomId;
        if (roomId == 0) {
            return;
        }
        handler.removeCallbacks(joinTimeOut);
        joiningRoomId = 0;
        int code = message.get("code").getAsInt();
        if (code != 0) {
            NotificationCenter.INSTANCE.getObserver(RoomCallback.JoinRoomCallback.class).onJoinRoomError(roomId, code);
            return;
        }
        roomInfo = gson.fromJson(message.get("room"), RoomInfo.class);
        admins = gson.fromJson(message.get("admins"), new TypeToken<List<RoomAdminInfo>>() {}.getType());
        MediaSDK.getInstance().joinChannel(roomInfo.getRoomID());
        setSeats(message);
        lastHeartTime = SystemClock.uptimeMillis();
        handler.postDelayed(heart, HEART_INTERVAL);
        NotificationCenter.INSTANCE.getObserver(RoomCallback.JoinRoomCallback.class).onJoinRoomSuccess(roomId);
    }

    public void showRoomBackground() {
        if (roomInfo == null || roomInfo.getBg() == null) {
            return;
        }
        if (roomInfo.getBg().startsWith("bg://")) {
            NotificationCenter.INSTANCE.getObserver(RoomBgCallback.class).onRoomBgUrl(roomInfo.getBg());
        } else {
            getLogic(BlurImage.class).blurRoomBackGround(roomInfo.getBg());
        }
    }

    private void setSeats(JsonObject message) {
        seats = gson.fromJson(message.get("seats"), new TypeToken<List<SeatStatus>>() {}.getType());
        boolean onSeat = false;
        for (SeatStatus seat : seats) {
            onSeat |= seat.getUserID() == getUID();
        }
        MediaSDK.getInstance().setMicOpen(onSeat);
        NotificationCenter.INSTANCE.getObserver(RoomCallback.RoomSeatChange.class).onRoomSeatChange(seats);
    }

    private JsonObject command(String cmd) {
        JsonObject object = new JsonObject();
        object.addProperty("cmd", cmd);
        return object;
    }

    private long getUID() {
        return SessionManager.getInstance().getSession().getUser().getUserID();
    }

    public long getRoomId() {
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

    public int getFirstEmptySeatPostion() {
        for (int i = 0; i < seats.size(); i++) {
            if (seats.get(i).getUserID() == 0) {
                return i;
            }
        }
        return -1;
    }

    public void inventSeatDown(long userId, int seatPos) {
        JsonObject invite = command("invite_mic");
        invite.addProperty("user_id", userId);
        invite.addProperty("seat", seatPos);
        SocketServiceManager.getInstance().send(invite);
    }

    public void kickRoom(long userId, String message) {
        JsonObject kick = command("kick");
        kick.addProperty("user_id", userId);
        kick.addProperty("message", message);
        SocketServiceManager.getInstance().send(kick);
    }

    public void sendMessage(String text, long toUserId) {
        JsonObject msg = command("msg");
        msg.addProperty("text", text);
        msg.addProperty("to", toUserId);
        SocketServiceManager.getInstance().send(msg);
    }

    public void sendEmotion(String emotion) {
        JsonObject msg = command("msg");
        msg.addProperty("emotion", emotion);
        msg.addProperty("to", 0);
        SocketServiceManager.getInstance().send(msg);
    }

    @Override
    public void onDisconnected() {
        if (roomInfo != null) {
            leave();
            NotificationCenter.INSTANCE.getObserver(RoomCallback.HeartTimeOut.class).onHeartTimeOut();
        }
    }

    private <T> T getLogic(Class<T> cls) {
        return AppLogic.INSTANCE.getLogic(cls);
    }
}
