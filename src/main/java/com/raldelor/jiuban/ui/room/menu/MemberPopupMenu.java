/*
 * Builds the bottom popup menu for a room member by inflating the full menu, then hiding each item
 * the current user may not use. Visibility depends on whether the member is the current user,
 * whether the list shows online members, whether the member holds a seat, and the RoomPermission
 * checks.
 */
package com.raldelor.jiuban.ui.room.menu;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.api.bean.RoomMember;
import com.raldelor.jiuban.ui.room.RoomMemberFragment;
import com.raldelor.jiuban.ui.room.data.RoomMemberLevel;
import com.raldelor.jiuban.ui.room.logic.RoomPermission;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;
import com.raldelor.jiuban.widget.popup.PopupBottomMenu;

public class MemberPopupMenu extends PopupBottomMenu {

    private MemberPopupMenu(Context context, View anchor) {
        super(context, anchor);
    }

    /**
     * Follow shows only for other users with relation 0. Mic invite needs an online member who
     * holds no seat and an admin viewer. Kick needs an online member and canOptionUser. Each set
     * and cancel pair for VP, ADMIN and VIP relies entirely on RoomPermission for that level.
     */
    public static MemberPopupMenu Builder(Context context, View anchor, RoomMember member, int memberType) {
        MemberPopupMenu popup = new MemberPopupMenu(context, anchor);
        popup.inflate(R.menu.room_member_menu);
        long uid = member.getUser().getUserID();
        boolean self = uid == SessionManager.getInstance().getSession().getUser().getUserID();
        boolean online = memberType == RoomMemberFragment.ROOM_MEMBER_ONLINE;
        RoomPermission permission = RoomPermission.getInstance();
        Menu menu = popup.getMenu();
        menu.findItem(R.id.action_follow).setVisible(!self && member.getRelation() == 0);
        menu.findItem(R.id.action_invite_mic).setVisible(!self && online && permission.isRoomAdmin() && RoomLogic.getInstance().getSeatOf(uid) == -1);
        menu.findItem(R.id.action_private_message).setVisible(!self && online);
        menu.findItem(R.id.action_gifts).setVisible(!self);
        menu.findItem(R.id.action_kick_room).setVisible(online && permission.canOptionUser(uid));
        menu.findItem(R.id.action_set_vp).setVisible(permission.canSetMemberLevel(member, RoomMemberLevel.VP));
        menu.findItem(R.id.action_cancel_vp).setVisible(permission.canCancelMemberLevel(member, RoomMemberLevel.VP));
        menu.findItem(R.id.action_set_admin).setVisible(permission.canSetMemberLevel(member, RoomMemberLevel.ADMIN));
        menu.findItem(R.id.action_cancel_admin).setVisible(permission.canCancelMemberLevel(member, RoomMemberLevel.ADMIN));
        menu.findItem(R.id.action_set_vip).setVisible(permission.canSetMemberLevel(member, RoomMemberLevel.VIP));
        menu.findItem(R.id.action_cancel_vip).setVisible(permission.canCancelMemberLevel(member, RoomMemberLevel.VIP));
        return popup;
    }
}
