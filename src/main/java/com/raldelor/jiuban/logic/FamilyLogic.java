package com.raldelor.jiuban.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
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
import com.fastwork.common.commonUtils.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Family requests: the typed recommend lists, search, create, the family page, settings,
 * members, ranks, rooms, bonuses and titles. Results reach the FamilyCallback observers.
 */
public class FamilyLogic extends BaseLogic {
    private static final String TAG = "FamilyLogic";
    private static final int COUNT = 20;
    public static final int STATUS_MEMBER = 1;
    public static final int ROLE_MANAGER = 1;
    public static final int ROLE_OWNER = 2;

    /** 1 day, 2 week, 0 all time: the period the member rank lists are counted over. */
    private int rankType = 1;
    /** Next-page cursor of each paged list, by list key. */
    private Map<String, String> starts = new HashMap<>();

    @Override
    public void init() {}

    public void release() {
        starts.clear();
    }

    public void setRankType(int type) {
        this.rankType = type;
    }

    public int getRankType() {
        return rankType;
    }

    public boolean isUserInFamily(UserInfo user) {
        return user != null && user.getFamily() != null && user.getFamily().getId() > 0
                && user.getFamily().getStatus() == STATUS_MEMBER;
    }

    /** The owner and the managers may change the family. */
    public static boolean canManage(Family.FamilyEntity family) {
        return family != null && family.getStatus() == STATUS_MEMBER && family.getRole() >= ROLE_MANAGER;
    }

    private String cursor(String key, boolean first) {
        if (first || !starts.containsKey(key)) {
            starts.put(key, "");
        }
        return starts.get(key);
    }

    private <T> void post(String path, Class<T> clazz, String[] params, Response.Listener<T> success, Response.ErrorListener error) {
        GsonRequest.RequestBuilder<T> builder = new GsonRequest.RequestBuilder<T>()
                .clazz(clazz)
                .addParams("_key", getKey());
        for (int i = 0; i + 1 < params.length; i += 2) {
            builder.addParams(params[i], params[i + 1]);
        }
        HttpManager.request(builder.url(getUrl(path)).errorListener(error).successListener(success).build());
    }

    public void queryRecommendList(final int type, final boolean first) {
        Logger.info(TAG, "FamilyLogic::queryRecommendList type: " + type + " first: " + first);
        final String key = "recommend" + type;
        post("family/recommend", FamilyInfo.RecommendResult.class,
                new String[]{"type", String.valueOf(type), "start", cursor(key, first), "count", String.valueOf(COUNT)},
                new Response.Listener<FamilyInfo.RecommendResult>() {
                    @Override
                    public void onResponse(FamilyInfo.RecommendResult result) {
                        starts.put(key, result.getStart());
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.RecommendTypeList.class).onRecommendTypeList(type, result, first, result.hasMore());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.RecommendTypeList.class).onRecommendTypeListFail(type, first);
                    }
                });
    }

    public void searchFamily(String keyword) {
        Logger.info(TAG, "FamilyLogic::searchFamily " + keyword);
        post("family/search", FamilyInfo.RecommendResult.class, new String[]{"keyword", keyword},
                new Response.Listener<FamilyInfo.RecommendResult>() {
                    @Override
                    public void onResponse(FamilyInfo.RecommendResult result) {
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.SearchFamily.class).onSearchFamily(result);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.SearchFamily.class).onSearchFamilyFail(error.getMessage());
                    }
                });
    }

    /** types: the family type codes joined with ','; qq may be empty. */
    public void createFamily(String name, String notice, String qq, String types, String logo) {
        Logger.info(TAG, "FamilyLogic::createFamily " + name);
        post("family/create", FamilyInfo.FamilyResult.class,
                new String[]{"name", name, "notice", notice, "qq", qq, "types", types, "logo", logo},
                new Response.Listener<FamilyInfo.FamilyResult>() {
                    @Override
                    public void onResponse(FamilyInfo.FamilyResult result) {
                        setMyFamily(result.getFamily());
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.CreateFamily.class).onCreateFamilySuccess(result.getFamily());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.CreateFamily.class).onCreateFamilyFail(error.getMessage());
                    }
                });
    }

    public void queryFamilyDetail(final long fid) {
        Logger.info(TAG, "FamilyLogic::queryFamilyDetail " + fid);
        post("family/info", FamilyInfo.Detail.class, new String[]{"fid", String.valueOf(fid)},
                new Response.Listener<FamilyInfo.Detail>() {
                    @Override
                    public void onResponse(FamilyInfo.Detail detail) {
                        // The user's family says member but the family does not: the user was
                        // moved out of it.
                        UserInfo me = AppLogic.INSTANCE.getLogic(UserLogic.class).getMyUserInfo();
                        if (isUserInFamily(me) && me.getFamily().getId() == fid && detail.getFamily().getStatus() != STATUS_MEMBER) {
                            setMyFamily(new Family.FamilyEntity());
                            NotificationCenter.INSTANCE.getObserver(NoticeCallback.FamilyNotice.class).onKickoutFamily(detail.getFamily().getName());
                        }
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.FamilyDetail.class).onFamilyDetail(fid, detail);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.FamilyDetail.class).onFamilyDetailFail(fid, error.getMessage());
                    }
                });
    }

    /** The family's tribes, from the IM service. */
    public void queryFamilyTribes(final long fid) {
        Logger.info(TAG, "FamilyLogic::queryFamilyTribes " + fid);
        post("im/tribe/family", FamilyInfo.TribeList.class, new String[]{"family_id", String.valueOf(fid)},
                new Response.Listener<FamilyInfo.TribeList>() {
                    @Override
                    public void onResponse(FamilyInfo.TribeList tribes) {
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.FamilyTribes.class).onFamilyTribes(fid, tribes);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                    }
                });
    }

    /** Joins the family; the answer reaches the FamilyNotice observers. */
    public void applyJoinFamily(final long fid) {
        Logger.info(TAG, "FamilyLogic::applyJoinFamily " + fid);
        post("family/apply", FamilyInfo.FamilyResult.class, new String[]{"fid", String.valueOf(fid)},
                new Response.Listener<FamilyInfo.FamilyResult>() {
                    @Override
                    public void onResponse(FamilyInfo.FamilyResult result) {
                        setMyFamily(result.getFamily());
                        NotificationCenter.INSTANCE.getObserver(NoticeCallback.FamilyNotice.class).onJoinFamilySuccess(result.getFamily().getName(), fid);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(NoticeCallback.FamilyNotice.class).onJoinFamilyFailed(error.getMessage());
                    }
                });
    }

    /** key is one of name, qq, notice, types, logo. */
    public void updateFamily(long fid, String key, String value) {
        Logger.info(TAG, "FamilyLogic::updateFamily " + fid + " " + key);
        post("family/update", FamilyInfo.FamilyResult.class, new String[]{"fid", String.valueOf(fid), key, value},
                new Response.Listener<FamilyInfo.FamilyResult>() {
                    @Override
                    public void onResponse(FamilyInfo.FamilyResult result) {
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.FamilyUpdate.class).onFamilyUpdated(result.getFamily());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.FamilyUpdate.class).onFamilyUpdateFail(error.getMessage());
                    }
                });
    }

    /** Leaves the family; for its owner this dissolves it. */
    public void quitFamily(final long fid) {
        Logger.info(TAG, "FamilyLogic::quitFamily " + fid);
        post("family/quit", FamilyInfo.FamilyResult.class, new String[]{"fid", String.valueOf(fid)},
                new Response.Listener<FamilyInfo.FamilyResult>() {
                    @Override
                    public void onResponse(FamilyInfo.FamilyResult result) {
                        setMyFamily(result.getFamily());
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.FamilyQuit.class).onQuitFamily(fid);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.FamilyQuit.class).onQuitFamilyFail(error.getMessage());
                    }
                });
    }

    public void queryMembers(long fid, String keyword, final boolean first) {
        Logger.info(TAG, "FamilyLogic::queryMembers " + fid);
        final String key = "members" + fid;
        post("family/members", FamilyInfo.MemberList.class,
                new String[]{"fid", String.valueOf(fid), "keyword", keyword, "start", cursor(key, first), "count", String.valueOf(COUNT)},
                new Response.Listener<FamilyInfo.MemberList>() {
                    @Override
                    public void onResponse(FamilyInfo.MemberList list) {
                        starts.put(key, list.getStart());
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.MemberList.class).onMemberList(list, first, list.hasMore());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.MemberList.class).onMemberListFail(first);
                    }
                });
    }

    public void kickMember(long fid, final long uid) {
        Logger.info(TAG, "FamilyLogic::kickMember " + fid + " " + uid);
        post("family/kick", HttpResult.class, new String[]{"fid", String.valueOf(fid), "uid", String.valueOf(uid)},
                new Response.Listener<HttpResult>() {
                    @Override
                    public void onResponse(HttpResult result) {
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.MemberList.class).onKickMember(uid);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.MemberList.class).onKickMemberFail(error.getMessage());
                    }
                });
    }

    /** The member rank of one type, counted over the period set by setRankType. */
    public void queryUserRank(long fid, final int type, final boolean first) {
        Logger.info(TAG, "FamilyLogic::queryUserRank " + fid + " type: " + type + " period: " + rankType);
        final String key = "rank" + fid + "_" + type;
        post("family/user/rank", FamilyInfo.MemberList.class,
                new String[]{"fid", String.valueOf(fid), "type", String.valueOf(type), "period", String.valueOf(rankType),
                        "start", cursor(key, first), "count", String.valueOf(COUNT)},
                new Response.Listener<FamilyInfo.MemberList>() {
                    @Override
                    public void onResponse(FamilyInfo.MemberList list) {
                        starts.put(key, list.getStart());
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.UserRankList.class).onUserRankList(type, list, first, list.hasMore());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.UserRankList.class).onUserRankListFail(type, first);
                    }
                });
    }

    /** Rooms that may still be added to the family. */
    public void queryRoomCandidates(long fid, final boolean first) {
        Logger.info(TAG, "FamilyLogic::queryRoomCandidates " + fid);
        final String key = "rooms" + fid;
        post("family/room/candidates", FamilyInfo.RoomList.class,
                new String[]{"fid", String.valueOf(fid), "start", cursor(key, first), "count", String.valueOf(COUNT)},
                new Response.Listener<FamilyInfo.RoomList>() {
                    @Override
                    public void onResponse(FamilyInfo.RoomList list) {
                        starts.put(key, list.getStart());
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.RoomAdd.class).onRoomCandidates(list, first, list.hasMore());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.RoomAdd.class).onRoomCandidatesFail(first);
                    }
                });
    }

    /** roomIds: the room ids joined with ','. */
    public void addRooms(long fid, String roomIds, final int count) {
        Logger.info(TAG, "FamilyLogic::addRooms " + fid + " " + roomIds);
        post("family/room/add", HttpResult.class, new String[]{"fid", String.valueOf(fid), "room_ids", roomIds},
                new Response.Listener<HttpResult>() {
                    @Override
                    public void onResponse(HttpResult result) {
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.RoomAdd.class).onRoomsAdded(count);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.RoomAdd.class).onRoomsAddFail(error.getMessage());
                    }
                });
    }

    public void queryBonusList(long fid, final boolean first) {
        Logger.info(TAG, "FamilyLogic::queryBonusList " + fid);
        final String key = "bonus" + fid;
        post("family/bonus/list", FamilyInfo.BonusList.class,
                new String[]{"fid", String.valueOf(fid), "start", cursor(key, first), "count", String.valueOf(COUNT)},
                new Response.Listener<FamilyInfo.BonusList>() {
                    @Override
                    public void onResponse(FamilyInfo.BonusList list) {
                        starts.put(key, list.getStart());
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.BonusList.class).onBonusList(list, first, list.hasMore());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.BonusList.class).onBonusListFail(first);
                    }
                });
    }

    private Response.ErrorListener bonusError = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Logger.error(TAG, error);
            NotificationCenter.INSTANCE.getObserver(FamilyCallback.BonusList.class).onBonusFail(error.getMessage());
        }
    };

    /** Sends a red pack of amount diamonds split into count parts. */
    public void sendBonus(long fid, int amount, int count) {
        Logger.info(TAG, "FamilyLogic::sendBonus " + fid + " " + amount + "/" + count);
        post("family/bonus/send", HttpResult.class,
                new String[]{"fid", String.valueOf(fid), "amount", String.valueOf(amount), "count", String.valueOf(count)},
                new Response.Listener<HttpResult>() {
                    @Override
                    public void onResponse(HttpResult result) {
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.BonusList.class).onBonusSent();
                    }
                }, bonusError);
    }

    public void grabBonus(long bonusId) {
        Logger.info(TAG, "FamilyLogic::grabBonus " + bonusId);
        post("family/bonus/grab", FamilyInfo.Bonus.class, new String[]{"bonus_id", String.valueOf(bonusId)},
                new Response.Listener<FamilyInfo.Bonus>() {
                    @Override
                    public void onResponse(FamilyInfo.Bonus bonus) {
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.BonusList.class).onBonusGrabbed(bonus);
                    }
                }, bonusError);
    }

    public void queryBonusRecords(long fid, final int type, final boolean first) {
        Logger.info(TAG, "FamilyLogic::queryBonusRecords " + fid + " type: " + type);
        final String key = "record" + fid + "_" + type;
        post("family/bonus/record", FamilyInfo.RecordList.class,
                new String[]{"fid", String.valueOf(fid), "type", String.valueOf(type), "start", cursor(key, first), "count", String.valueOf(COUNT)},
                new Response.Listener<FamilyInfo.RecordList>() {
                    @Override
                    public void onResponse(FamilyInfo.RecordList list) {
                        starts.put(key, list.getStart());
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.BonusRecordList.class).onBonusRecordList(type, list, first, list.hasMore());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.BonusRecordList.class).onBonusRecordListFail(type, first);
                    }
                });
    }

    private Response.Listener<FamilyInfo.TitleList> titleSuccess = new Response.Listener<FamilyInfo.TitleList>() {
        @Override
        public void onResponse(FamilyInfo.TitleList list) {
            NotificationCenter.INSTANCE.getObserver(FamilyCallback.TitleList.class).onTitleList(list);
        }
    };

    private Response.ErrorListener titleError = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Logger.error(TAG, error);
            NotificationCenter.INSTANCE.getObserver(FamilyCallback.TitleList.class).onTitleFail(error.getMessage());
        }
    };

    public void queryTitles(long fid) {
        Logger.info(TAG, "FamilyLogic::queryTitles " + fid);
        post("family/title/list", FamilyInfo.TitleList.class, new String[]{"fid", String.valueOf(fid)}, titleSuccess, titleError);
    }

    public void addTitle(long fid, String name) {
        Logger.info(TAG, "FamilyLogic::addTitle " + fid + " " + name);
        post("family/title/add", FamilyInfo.TitleList.class, new String[]{"fid", String.valueOf(fid), "name", name}, titleSuccess, titleError);
    }

    public void deleteTitle(long fid, long titleId) {
        Logger.info(TAG, "FamilyLogic::deleteTitle " + fid + " " + titleId);
        post("family/title/delete", FamilyInfo.TitleList.class, new String[]{"fid", String.valueOf(fid), "id", String.valueOf(titleId)}, titleSuccess, titleError);
    }

    public void sign(final long fid) {
        Logger.info(TAG, "FamilyLogic::sign " + fid);
        post("family/sign", HttpResult.class, new String[]{"fid", String.valueOf(fid)},
                new Response.Listener<HttpResult>() {
                    @Override
                    public void onResponse(HttpResult result) {
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.FamilySign.class).onSign(fid);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(FamilyCallback.FamilySign.class).onSignFail(error.getMessage());
                    }
                });
    }

    /** The user's family changed on the server: keep it in the session's user and tell the screens. */
    private void setMyFamily(Family.FamilyEntity family) {
        UserInfo me = AppLogic.INSTANCE.getLogic(UserLogic.class).getMyUserInfo();
        if (me != null) {
            me.setFamily(family);
            NotificationCenter.INSTANCE.getObserver(UserCallback.UserInfoResult.class).onUserInfo(me.getUserID(), me);
        }
    }
}
