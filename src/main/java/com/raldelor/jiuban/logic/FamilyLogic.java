/*
 * Runs the family feature's server calls and keeps the current user's cached family in step with
 * them. Every request goes through post, which adds the session key plus alternating name/value
 * parameters and passes a failure's error message to a Failure. Results reach FamilyCallback and
 * NoticeCallback observers. Paged queries keep their next cursor in starts, and membership changes
 * are written into UserLogic's UserInfo and re-announced.
 */
package com.raldelor.jiuban.logic;

import com.android.volley.Response;
import com.fastwork.common.commonUtils.log.Logger;
import com.raldelor.jiuban.api.bean.Family;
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

public class FamilyLogic extends BaseLogic {
    private static final String TAG = "FamilyLogic";
    private static final String COUNT = "20";
    public static final int STATUS_MEMBER = 1;
    public static final int ROLE_MANAGER = 1;
    public static final int ROLE_OWNER = 2;

    private int rankType = 1;
    /**
     * The next start cursor for each paged query, keyed by path plus parameters; the empty string
     * asks for the first page.
     */
    private Map<String, String> starts = new HashMap<>();

    @Override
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
        // Only a positive family id with member status counts; any other status means the user is
        // not in that family.
        return user != null && user.getFamily() != null && user.getFamily().getId() > 0
                && user.getFamily().getStatus() == STATUS_MEMBER;
    }

    public static boolean canManage(Family.FamilyEntity family) {
        // Roles compare numerically, so a member with role 1 (ROLE_MANAGER) or 2 (ROLE_OWNER)
        // passes and a lower role does not.
        return family != null && family.getStatus() == STATUS_MEMBER && family.getRole() >= ROLE_MANAGER;
    }

    private <T> void post(String path, Class<T> clazz, String[] params, Response.Listener<T> success, final Failure failure) {
        Logger.info(TAG, "FamilyLogic::" + path);
        GsonRequest.RequestBuilder<T> builder = new GsonRequest.RequestBuilder<T>().clazz(clazz).addParams("_key", getKey());
        // Parameters are read in pairs, so {"fid", "7"} adds fid=7; a trailing unpaired entry is
        // dropped.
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

    public <T extends FamilyInfo.Page> void queryPage(final Object owner, String path, Class<T> clazz, final boolean first, String... params) {
        // The key separates calls to one path with different arguments: params {"fid", "7"} give
        // the path followed by "[fid, 7]", so each list pages on its own. A first call or an
        // unseen key restarts at "".
        final String key = path + java.util.Arrays.toString(params);
        if (first || !starts.containsKey(key)) {
            starts.put(key, "");
        }
        // Adds start and count, so {"fid","7"} is sent as {"fid","7","start",cursor,"count","20"}.
        String[] all = java.util.Arrays.copyOf(params, params.length + 4);
        all[params.length] = "start";
        all[params.length + 1] = starts.get(key);
        all[params.length + 2] = "count";
        all[params.length + 3] = COUNT;
        post(path, clazz, all, result -> {
            // The server's cursor is saved for the next page, and owner and first are passed back
            // so listeners know who asked and whether this is the first page.
            starts.put(key, result.getStart());
            observer(FamilyCallback.PageList.class).onPage(owner, result, first);
        }, msg -> observer(FamilyCallback.PageList.class).onPageFail(owner, first));
    }

    public <T> void action(final String path, Class<T> clazz, String... params) {
        post(path, clazz, params, result -> {
            // For these paths clazz must be FamilyInfo.FamilyResult, because the result is cast to
            // read the user's new family. Task results also announce their reward before the
            // generic callback.
            if (path.equals("family/create") || path.equals("family/quit")) {
                setMyFamily(((FamilyInfo.FamilyResult) result).getFamily());
            }
            if (result instanceof FamilyInfo.Task) {
                observer(NoticeCallback.FamilyTaskReward.class).onTaskReward(((FamilyInfo.Task) result).getId(), ((FamilyInfo.Task) result).getReward());
            }
            observer(FamilyCallback.FamilyAction.class).onFamilyAction(path, result);
        }, msg -> observer(FamilyCallback.FamilyAction.class).onFamilyActionFail(path, msg));
    }

    private static <T> T observer(Class<T> callback) {
        return NotificationCenter.INSTANCE.getObserver(callback);
    }

    public void queryFamilyDetail(final long fid) {
        post("family/info", FamilyInfo.Detail.class, new String[]{"fid", String.valueOf(fid)}, detail -> {
            UserInfo me = AppLogic.INSTANCE.getLogic(UserLogic.class).getMyUserInfo();
            // When the viewed family is the user's own but its status is no longer member, the
            // user's family is reset to an empty entity. A kick-out notice with the family name
            // then goes out before the detail callback.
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

    private void setMyFamily(Family.FamilyEntity family) {
        UserInfo me = AppLogic.INSTANCE.getLogic(UserLogic.class).getMyUserInfo();
        // Nothing happens when UserLogic has no cached user; otherwise the shared object is
        // updated and re-announced through UserInfoResult so listeners see the new family.
        if (me != null) {
            me.setFamily(family);
            observer(UserCallback.UserInfoResult.class).onUserInfo(me.getUserID(), me);
        }
    }
}
