package com.raldelor.jiuban.logic;

import com.android.volley.Response;
import com.fastwork.common.commonUtils.log.Logger;
import com.raldelor.jiuban.api.bean.Family;
import com.raldelor.jiuban.api.bean.HttpResult;
import com.raldelor.jiuban.api.bean.UserInfo;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.callback.NoticeCallback;
import com.raldelor.jiuban.logic.callback.UserCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyCallback;
import com.raldelor.jiuban.ui.family.logic.FamilyInfo;

import java.util.HashMap;
import java.util.Map;

/** Family requests of the family screens; results reach the FamilyCallback observers. */
public class FamilyLogic extends BaseLogic {
    private static final String TAG = "FamilyLogic";
    private static final String COUNT = "20";
    public static final int STATUS_MEMBER = 1;
    public static final int ROLE_MANAGER = 1;
    public static final int ROLE_OWNER = 2;

    private int rankType = 1;
    private Map<String, String> starts = new HashMap<>();

    @Override
    public void release() {
        starts.clear();
    }

    public void setRankType(int type) {
        this.rankType = type;
    }

    public boolean isUserInFamily(UserInfo user) {
        return user != null && user.getFamily() != null && user.getFamily().getId() > 0
                && user.getFamily().getStatus() == STATUS_MEMBER;
    }

    public static boolean canManage(Family.FamilyEntity family) {
        return family != null && family.getStatus() == STATUS_MEMBER && family.getRole() >= ROLE_MANAGER;
    }

    private <T> void post(String path, Class<T> clazz, String[] params, Response.Listener<T> success, final Failure failure) {
        Logger.info(TAG, "FamilyLogic::" + path);
        GsonRequest.RequestBuilder<T> builder = new GsonRequest.RequestBuilder<T>().clazz(clazz).addParams("_key", getKey());
        for (int i = 0; i + 1 < params.length; i += 2) {
            builder.addParams(params[i], params[i + 1]);
        }
        HttpManager.request(builder.url(getUrl(path)).successListener(success).errorListener(error -> {
            Logger.error(TAG, error);
            failure.onFail(error.getMessage());
        }).build());
    }

    private interface Failure {
        void onFail(String msg);
    }

    /** A paged list: the first page starts over, the next ones go on from the stored cursor. */
    private <T extends FamilyInfo.Page> void page(String path, Class<T> clazz, final String key, boolean first, String[] params,
                                                  final Response.Listener<T> success, Failure failure) {
        if (first || !starts.containsKey(key)) {
            starts.put(key, "");
        }
        String[] all = java.util.Arrays.copyOf(params, params.length + 4);
        all[params.length] = "start";
        all[params.length + 1] = starts.get(key);
        all[params.length + 2] = "count";
        all[params.length + 3] = COUNT;
        post(path, clazz, all, result -> {
            starts.put(key, result.getStart());
            success.onResponse(result);
        }, failure);
    }

    private static <T> T observer(Class<T> callback) {
        return NotificationCenter.INSTANCE.getObserver(callback);
    }

    public void queryRecommendList(final int type, final boolean first) {
        page("family/recommend", FamilyInfo.RecommendResult.class, "recommend" + type, first, new String[]{"type", String.valueOf(type)},
                r -> observer(FamilyCallback.RecommendTypeList.class).onRecommendTypeList(type, r, first, r.hasMore()),
                msg -> observer(FamilyCallback.RecommendTypeList.class).onRecommendTypeListFail(type, first));
    }

    public void searchFamily(String keyword) {
        post("family/search", FamilyInfo.RecommendResult.class, new String[]{"keyword", keyword},
                r -> observer(FamilyCallback.SearchFamily.class).onSearchFamily(r),
                msg -> observer(FamilyCallback.SearchFamily.class).onSearchFamilyFail(msg));
    }

    public void createFamily(String name, String notice, String qq, String types, String logo) {
        post("family/create", FamilyInfo.FamilyResult.class, new String[]{"name", name, "notice", notice, "qq", qq, "types", types, "logo", logo},
                r -> {
                    setMyFamily(r.getFamily());
                    observer(FamilyCallback.CreateFamily.class).onCreateFamilySuccess(r.getFamily());
                }, msg -> observer(FamilyCallback.CreateFamily.class).onCreateFamilyFail(msg));
    }

    public void queryFamilyDetail(final long fid) {
        post("family/info", FamilyInfo.Detail.class, new String[]{"fid", String.valueOf(fid)}, detail -> {
            // The session says member but the family does not: the user was moved out of it.
            UserInfo me = AppLogic.INSTANCE.getLogic(UserLogic.class).getMyUserInfo();
            if (isUserInFamily(me) && me.getFamily().getId() == fid && detail.getFamily().getStatus() != STATUS_MEMBER) {
                setMyFamily(new Family.FamilyEntity());
                observer(NoticeCallback.FamilyNotice.class).onKickoutFamily(detail.getFamily().getName());
            }
            observer(FamilyCallback.FamilyDetail.class).onFamilyDetail(fid, detail);
        }, msg -> observer(FamilyCallback.FamilyDetail.class).onFamilyDetailFail(fid, msg));
    }

    public void queryFamilyTribes(final long fid) {
        post("im/tribe/family", FamilyInfo.TribeList.class, new String[]{"family_id", String.valueOf(fid)},
                r -> observer(FamilyCallback.FamilyTribes.class).onFamilyTribes(fid, r), msg -> { });
    }

    public void applyJoinFamily(final long fid) {
        post("family/apply", FamilyInfo.FamilyResult.class, new String[]{"fid", String.valueOf(fid)}, r -> {
            setMyFamily(r.getFamily());
            observer(NoticeCallback.FamilyNotice.class).onJoinFamilySuccess(r.getFamily().getName(), fid);
        }, msg -> observer(NoticeCallback.FamilyNotice.class).onJoinFamilyFailed(msg));
    }

    /** key is one of name, qq, notice, types, logo. */
    public void updateFamily(long fid, String key, String value) {
        post("family/update", FamilyInfo.FamilyResult.class, new String[]{"fid", String.valueOf(fid), key, value},
                r -> observer(FamilyCallback.FamilyUpdate.class).onFamilyUpdated(r.getFamily()),
                msg -> observer(FamilyCallback.FamilyUpdate.class).onFamilyUpdateFail(msg));
    }

    /** Leaves the family; its owner dissolves it. */
    public void quitFamily(final long fid) {
        post("family/quit", FamilyInfo.FamilyResult.class, new String[]{"fid", String.valueOf(fid)}, r -> {
            setMyFamily(r.getFamily());
            observer(FamilyCallback.FamilyQuit.class).onQuitFamily(fid);
        }, msg -> observer(FamilyCallback.FamilyQuit.class).onQuitFamilyFail(msg));
    }

    public void queryMembers(long fid, String keyword, final boolean first) {
        page("family/members", FamilyInfo.MemberList.class, "members" + fid, first, new String[]{"fid", String.valueOf(fid), "keyword", keyword},
                r -> observer(FamilyCallback.MemberList.class).onMemberList(r, first, r.hasMore()),
                msg -> observer(FamilyCallback.MemberList.class).onMemberListFail(first));
    }

    public void kickMember(long fid, final long uid) {
        post("family/kick", HttpResult.class, new String[]{"fid", String.valueOf(fid), "uid", String.valueOf(uid)},
                r -> observer(FamilyCallback.MemberList.class).onKickMember(uid),
                msg -> observer(FamilyCallback.MemberList.class).onKickMemberFail(msg));
    }

    /** One member rank, counted over the period setRankType chose (1 day, 2 week, 0 all). */
    public void queryUserRank(long fid, final int type, final boolean first) {
        page("family/user/rank", FamilyInfo.MemberList.class, "rank" + fid + "_" + type, first,
                new String[]{"fid", String.valueOf(fid), "type", String.valueOf(type), "period", String.valueOf(rankType)},
                r -> observer(FamilyCallback.UserRankList.class).onUserRankList(type, r, first, r.hasMore()),
                msg -> observer(FamilyCallback.UserRankList.class).onUserRankListFail(type, first));
    }

    public void queryRoomCandidates(long fid, final boolean first) {
        page("family/room/candidates", FamilyInfo.RoomList.class, "rooms" + fid, first, new String[]{"fid", String.valueOf(fid)},
                r -> observer(FamilyCallback.RoomAdd.class).onRoomCandidates(r, first, r.hasMore()),
                msg -> observer(FamilyCallback.RoomAdd.class).onRoomCandidatesFail(first));
    }

    /** roomIds: the room ids joined with ','. */
    public void addRooms(long fid, String roomIds, final int count) {
        post("family/room/add", HttpResult.class, new String[]{"fid", String.valueOf(fid), "room_ids", roomIds},
                r -> observer(FamilyCallback.RoomAdd.class).onRoomsAdded(count),
                msg -> observer(FamilyCallback.RoomAdd.class).onRoomsAddFail(msg));
    }

    public void queryBonusList(long fid, final boolean first) {
        page("family/bonus/list", FamilyInfo.BonusList.class, "bonus" + fid, first, new String[]{"fid", String.valueOf(fid)},
                r -> observer(FamilyCallback.BonusList.class).onBonusList(r, first, r.hasMore()),
                msg -> observer(FamilyCallback.BonusList.class).onBonusListFail(first));
    }

    public void sendBonus(long fid, int amount, int count) {
        post("family/bonus/send", HttpResult.class, new String[]{"fid", String.valueOf(fid), "amount", String.valueOf(amount), "count", String.valueOf(count)},
                r -> observer(FamilyCallback.BonusList.class).onBonusSent(),
                msg -> observer(FamilyCallback.BonusList.class).onBonusFail(msg));
    }

    public void grabBonus(long bonusId) {
        post("family/bonus/grab", FamilyInfo.Bonus.class, new String[]{"bonus_id", String.valueOf(bonusId)},
                r -> observer(FamilyCallback.BonusList.class).onBonusGrabbed(r),
                msg -> observer(FamilyCallback.BonusList.class).onBonusFail(msg));
    }

    public void queryBonusRecords(long fid, final int type, final boolean first) {
        page("family/bonus/record", FamilyInfo.RecordList.class, "record" + fid + "_" + type, first,
                new String[]{"fid", String.valueOf(fid), "type", String.valueOf(type)},
                r -> observer(FamilyCallback.BonusRecordList.class).onBonusRecordList(type, r, first, r.hasMore()),
                msg -> observer(FamilyCallback.BonusRecordList.class).onBonusRecordListFail(type, first));
    }

    /** path: family/title/list, family/title/add (name) or family/title/delete (id). */
    public void titles(String path, long fid, String key, String value) {
        post(path, FamilyInfo.TitleList.class, new String[]{"fid", String.valueOf(fid), key, value},
                r -> observer(FamilyCallback.TitleList.class).onTitleList(r),
                msg -> observer(FamilyCallback.TitleList.class).onTitleFail(msg));
    }

    public void sign(final long fid) {
        post("family/sign", HttpResult.class, new String[]{"fid", String.valueOf(fid)},
                r -> observer(FamilyCallback.FamilySign.class).onSign(fid),
                msg -> observer(FamilyCallback.FamilySign.class).onSignFail(msg));
    }

    /** Keeps the user's new family in the session's user and tells the screens. */
    private void setMyFamily(Family.FamilyEntity family) {
        UserInfo me = AppLogic.INSTANCE.getLogic(UserLogic.class).getMyUserInfo();
        if (me != null) {
            me.setFamily(family);
            observer(UserCallback.UserInfoResult.class).onUserInfo(me.getUserID(), me);
        }
    }
}
