/*
 * Sends every group chat request to the server through one post helper and reports results to
 * OpenImCallback observers via NotificationCenter. Request parameters are flat name/value pairs:
 * tribe, request and with put the id pair in front, and post adds the session key before all of
 * them. Member lists are paged, and the next start cursor is kept between calls for each tribe and
 * search key.
 */
package com.raldelor.jiuban.openim;

import com.android.volley.Response;
import com.raldelor.jiuban.api.bean.Conversation;
import com.raldelor.jiuban.api.bean.HttpResult;
import com.raldelor.jiuban.api.bean.Tribe;
import com.raldelor.jiuban.api.bean.TribeMember;
import com.raldelor.jiuban.api.bean.TribeRequest;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.BaseLogic;
import com.fastwork.common.commonUtils.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class OpenImLogic extends BaseLogic {
    private static final String TAG = "OpenImLogic";
    /**
     * Next-page cursor for each member query. The key joins the tribe id and the search key as
     * text, so tribe 42 with key "ab" becomes "42ab".
     */
    private final Map<String, String> memberStart = new HashMap<>();

    @Override
    public void init() {}

    public void createTribe(String name, String notice, int type, long familyId, String logo) {
        post("im/tribe/create", Tribe.Result.class,
                result -> NotificationCenter.INSTANCE.getObserver(OpenImCallback.TribeCreate.class).onTribeCreated(result.getTribe()),
                error -> NotificationCenter.INSTANCE.getObserver(OpenImCallback.TribeCreate.class).onTribeCreateFail(error.getMessage()),
                "name", name, "notice", notice, "type", String.valueOf(type), "family_id", String.valueOf(familyId), "logo", logo);
    }

    public void queryTribeInfo(long tribeId) {
        tribe("im/tribe/info", tribeId);
    }

    public void updateTribe(long tribeId, String field, String value) {
        tribe("im/tribe/update", tribeId, "field", field, "value", value);
    }

    public void setMyTribeNick(long tribeId, String nick) {
        tribe("im/tribe/nick", tribeId, "nick", nick);
    }

    public void setTribeConfig(long tribeId, String key, boolean on) {
        tribe("im/tribe/config", tribeId, "key", key, "value", on ? "1" : "0");
    }

    /**
     * Info, update, nick and config all answer with the full tribe. Each of them therefore
     * notifies onTribeInfo, and each failure goes through failTribe with the same id.
     */
    private void tribe(String path, long tribeId, String... params) {
        post(path, Tribe.Result.class,
                result -> NotificationCenter.INSTANCE.getObserver(OpenImCallback.TribeInfo.class).onTribeInfo(result.getTribe()),
                failTribe(tribeId), with("tribe_id", tribeId, params));
    }

    /**
     * A successful apply reports only the tribe id; the TribeRequest result itself is not
     * forwarded.
     */
    public void applyTribe(long tribeId, String message) {
        post("im/tribe/apply", TribeRequest.Result.class,
                result -> NotificationCenter.INSTANCE.getObserver(OpenImCallback.TribeInfo.class).onTribeApplied(tribeId),
                failTribe(tribeId), with("tribe_id", tribeId, "message", message));
    }

    public void quitTribe(long tribeId) {
        post("im/tribe/quit", HttpResult.class,
                result -> NotificationCenter.INSTANCE.getObserver(OpenImCallback.TribeInfo.class).onTribeQuit(tribeId),
                failTribe(tribeId), with("tribe_id", tribeId));
    }

    private Response.ErrorListener failTribe(long tribeId) {
        return error -> NotificationCenter.INSTANCE.getObserver(OpenImCallback.TribeInfo.class).onTribeInfoFail(tribeId, error.getMessage());
    }

    public void queryMembers(long tribeId, String key, boolean first) {
        // A first call sends an empty start, and later calls send the cursor saved from the
        // previous page. Every call asks for 20 members.
        post("im/tribe/members", TribeMember.Page.class, page -> {
            // The returned start is saved so that the next non-first call for the same tribe and
            // key continues from it.
            memberStart.put(tribeId + key, page.getStart());
            NotificationCenter.INSTANCE.getObserver(OpenImCallback.TribeMembers.class).onTribeMembers(tribeId, key, page, first);
        }, error -> NotificationCenter.INSTANCE.getObserver(OpenImCallback.TribeMembers.class).onTribeMembersFail(tribeId, key, first),
                "tribe_id", String.valueOf(tribeId), "key", key, "start", first ? "" : memberStart.get(tribeId + key), "count", "20");
    }

    public void queryRequest(long requestId) {
        request("im/tribe/request", requestId);
    }

    public void handleRequest(long requestId, boolean agree) {
        request("im/tribe/request/handle", requestId, "agree", agree ? "1" : "0");
    }

    private void request(String path, long requestId, String... params) {
        post(path, TribeRequest.Result.class,
                result -> NotificationCenter.INSTANCE.getObserver(OpenImCallback.TribeRequestInfo.class).onTribeRequest(result.getRequest()),
                error -> NotificationCenter.INSTANCE.getObserver(OpenImCallback.TribeRequestInfo.class).onTribeRequestFail(requestId, error.getMessage()),
                with("request_id", requestId, params));
    }

    /**
     * Sends no parameters beyond the session key and passes the returned list to onConversations.
     */
    public void queryConversations() {
        post("im/conversation/list", Conversation.ConversationList.class,
                result -> NotificationCenter.INSTANCE.getObserver(OpenImCallback.Conversations.class).onConversations(result.getList()),
                error -> NotificationCenter.INSTANCE.getObserver(OpenImCallback.Conversations.class).onConversationsFail(error.getMessage()));
    }

    /**
     * Builds the pair array with the id pair first: with("tribe_id", 42, "nick", "a") gives
     * tribe_id, 42, nick, a.
     */
    private static String[] with(String idKey, long id, String... params) {
        String[] all = new String[params.length + 2];
        all[0] = idKey;
        all[1] = String.valueOf(id);
        System.arraycopy(params, 0, all, 2, params.length);
        return all;
    }

    /**
     * params must be name/value pairs; an odd count makes the loop read past the end of the array
     * and throw.
     */
    private <T> void post(String path, Class<T> clazz, Response.Listener<T> success, Response.ErrorListener error, String... params) {
        Logger.info(TAG, "OpenImLogic::post %s", path);
        // The session key is added ahead of the caller's pairs on every call.
        GsonRequest.RequestBuilder<T> builder = new GsonRequest.RequestBuilder<T>().clazz(clazz).addParams("_key", getKey());
        for (int i = 0; i < params.length; i += 2) {
            builder.addParams(params[i], params[i + 1]);
        }
        HttpManager.request(builder.url(getUrl(path)).errorListener(error).successListener(success).build());
    }
}
