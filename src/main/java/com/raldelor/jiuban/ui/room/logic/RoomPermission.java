/*
 * Answers whether the current user may do room actions and manage members. Each check reads the
 * user ID from the session and the owner test, the user's own level and the admin list from
 * RoomLogic, so results follow RoomLogic's current state and nothing is cached. The set and cancel
 * rules let the owner manage VP, admin and VIP levels, capped at 3 VPs and 10 admins. A VP may
 * only grant or remove VIP. getInstance hands out one shared instance.
 */
package com.raldelor.jiuban.ui.room.logic;

import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.api.bean.RoomMember;
import com.raldelor.jiuban.ui.room.data.RoomAdminInfo;
import com.raldelor.jiuban.ui.room.data.RoomMemberLevel;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;

public class RoomPermission {

    private static final String TAG = "RoomPermission";

    /**
     * These caps are checked only when the owner grants VP or admin; VIP has no cap.
     */
    private static final int MAX_VP_COUNT    = 3;
    private static final int MAX_ADMIN_COUNT = 10;

    private static RoomPermission instance;

    public static RoomPermission getInstance() {
        if(instance == null) {
            synchronized (RoomPermission.class) {
                if(instance == null) {
                    instance = new RoomPermission();
                }
            }
        }
        return instance;
    }

    private long getUID() {
        return SessionManager.getInstance().getSession().getUser().getUserID();
    }

    public boolean isRoomAdmin() {
        int myLevel = RoomLogic.getInstance().getMyLevelInRoom();
        return RoomLogic.getInstance().isOW(getUID()) || myLevel == RoomMemberLevel.VP || myLevel == RoomMemberLevel.ADMIN;
    }

    public boolean canStartLottery() {
        return false;
    }

    /**
     * Narrower than isRoomAdmin: admins cannot start dice, only the owner or a VP can.
     */
    public boolean canStartDice() {
        int myLevel = RoomLogic.getInstance().getMyLevelInRoom();
        return RoomLogic.getInstance().isOW(getUID()) || myLevel == RoomMemberLevel.VP;
    }

    public boolean canStartVote() {
        return false;
    }

    public boolean canPlayMusic() {
        int myLevel = RoomLogic.getInstance().getMyLevelInRoom();
        return RoomLogic.getInstance().isOW(getUID()) || myLevel == RoomMemberLevel.VP || myLevel == RoomMemberLevel.ADMIN;
    }

    /**
     * Counts the entries in RoomLogic's admin list that have the given level. For example, three
     * VP entries give a VP count of 3, which blocks a fourth VP.
     */
    private int getRoomAdminCount(int level) {
        int count = 0;
        for(RoomAdminInfo info : RoomLogic.getInstance().getRoomAdmins()) {
            if(info.getLevel() == level) {
                ++count;
            }
        }
        return count;
    }

    /**
     * A no-op change and a change to oneself are refused before any role check. Example: an owner
     * who already has 10 ADMIN entries gets false when asking for ADMIN but true for VIP. An admin
     * caller always gets false.
     */
    public boolean canSetMemberLevel(RoomMember roomMember, int level) {
        if(roomMember.getRoomlevel() == level) {
            return false;
        }

        //不能操作自己
        if(roomMember.getUser().getUserID() == getUID()) {
            return false;
        }

        int myLevel = RoomLogic.getInstance().getMyLevelInRoom();
        if(RoomLogic.getInstance().isOW(getUID())) {
            //VP
            if((level == RoomMemberLevel.VP && getRoomAdminCount(RoomMemberLevel.VP) < MAX_VP_COUNT)
                    //管理
                    || (level == RoomMemberLevel.ADMIN && getRoomAdminCount(RoomMemberLevel.ADMIN) < MAX_ADMIN_COUNT)
                    //VIP
                    || level == RoomMemberLevel.VIP) {
                return true;
            }
        }
        //如果自己是VP,但点击了VIP，那么设置VIP
        else if(myLevel == RoomMemberLevel.VP && roomMember.getRoomlevel() == RoomMemberLevel.NONE && level == RoomMemberLevel.VIP) {
            return true;
        }
        return false;
    }

    /**
     * level must equal the member's current level, so this asks whether that exact level can be
     * removed. The owner may remove any level, a VP only VIP, and everyone else nothing.
     */
    public boolean canCancelMemberLevel(RoomMember roomMember, int level) {
        if(roomMember.getRoomlevel() == RoomMemberLevel.NONE) {
            return false;
        }

        //不能操作自己
        if(roomMember.getUser().getUserID() == getUID()) {
            return false;
        }

        if(roomMember.getRoomlevel() == level) {
            int myLevel = RoomLogic.getInstance().getMyLevelInRoom();
            if(RoomLogic.getInstance().isOW(getUID())) {
                return true;
            }
            else if(myLevel == RoomMemberLevel.VP && roomMember.getRoomlevel() == RoomMemberLevel.VIP) {
                return true;
            }
        }

        return false;
    }

    /**
     * The caller must be the owner, a VP or an admin, and the target's level value must be
     * numerically greater than the caller's or be NONE. For example, equal levels give false.
     */
    public boolean canOptionUser(long userID) {
        //不能操作自己
        if(getUID() == userID) {
            return false;
        }
        int myLevel = RoomLogic.getInstance().getMyLevelInRoom();
        int level = RoomLogic.getInstance().getLevelInRoom(userID);
        return (RoomLogic.getInstance().isOW(getUID()) || myLevel == RoomMemberLevel.VP || myLevel == RoomMemberLevel.ADMIN)
                && (myLevel < level || level == RoomMemberLevel.NONE);
    }

    /**
     * optionType 0 is allowed only when the target is the owner, and even then canOptionUser still
     * decides. Any other optionType goes straight to the general check.
     */
    public boolean canOptionUser(long userID, int optionType) {
        if(RoomLogic.getInstance().isOW(userID) || optionType != 0) {
            return canOptionUser(userID);
        }
        return false;
    }

}
