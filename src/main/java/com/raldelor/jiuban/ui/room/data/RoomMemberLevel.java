/*
 * Int constants for room member levels; OW is -1, below NONE at 0.
 */
package com.raldelor.jiuban.ui.room.data;

public class RoomMemberLevel {
    public static final int OW = -1;
    public static final int NONE = 0;
    public static final int VP = 1;
    public static final int ADMIN = 2;
    public static final int VIP = 3;
}
