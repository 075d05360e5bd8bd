package com.raldelor.jiuban.openim;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldelor.jiuban.api.bean.Conversation;
import com.raldelor.jiuban.api.bean.TribeMemberList;
import com.raldelor.jiuban.api.bean.TribeRequestResult;
import com.raldelor.jiuban.api.bean.TribeResult;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.BaseLogic;
import com.fastwork.common.commonUtils.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's requests to the IM service: tribes, their members and join requests, and the user's
 * conversations. Results reach the OpenImCallback observers.
 */
public class OpenImLogic extends BaseLogic {
    private static final String TAG = "OpenImLogic";
    private static final int MEMBER_COUNT = 20;

    /**
     * Next-page cursor of each member list, by tribe id and search key.
     */
    private Map<String, String> memberStart = new HashMap<>();

    @Override
    public void init() {}

    /**
     * logo is the picked image, or null for a tribe without a logo.
     */
    public void createTribe(String name, String notice, int type, long familyId, Uri logo) {
        Logger.info(TAG, "OpenImLogic::createTribe name: %s", name);
        Map<String, String> params = new HashMap<>();
        params.put("_key", getKey());
        params.put("name", name);
        params.put("notice", notice);
        params.put("type", String.valueOf(type));
        params.put("family_id", String.valueOf(familyId));
        HttpManager.request(new UploadRequest<TribeResult>(getUrl("im/tribe/create"), TribeResult.class, params, "logo", readLogo(logo),
                new Response.Listener<TribeResult>() {
                    @Override
                    public void onResponse(TribeResult result) {
                        NotificationCenter.INSTANCE.getObserver(OpenImCallback.TribeCreate.class).onTribeCreated(result.getTribe());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(OpenImCallback.TribeCreate.class).onTribeCreateFail(error.getMessage());
                    }
                }));
    }

    public void setTribeLogo(final long tribeId, Uri logo) {
        Logger.info(TAG, "OpenImLogic::setTribeLogo tribeId: %d", tribeId);
        Map<String, String> params = new HashMap<>();
        params.put("_key", getKey());
        params.put("tribe_id", String.valueOf(tribeId));
        HttpManager.request(new UploadRequest<TribeResult>(getUrl("im/tribe/logo"), TribeResult.class, params, "logo", readLogo(logo),
                new Response.Listener<TribeResult>() {
                    @Override
                    public void onResponse(TribeResult result) {
                        NotificationCenter.INSTANCE.getObserver(OpenImCallback.TribeInfo.class).onTribeInfo(result.getTribe());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(OpenImCallback.TribeInfo.class).onTribeInfoFail(tribeId, error.getMessage());
                    }
                }));
    }

    /**
     * The picked image's bytes; null when there is none or it can't be read.
     */
    private byte[] readLogo(Uri logo) {
        if (logo == null) {
            return null;
        }
        try {
            InputStream in = getContext().getContentResolver().openInputStream(logo);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    public void queryTribeInfo(long tribeId) {
        requestTribe("im/tribe/info", tribeId, new HashMap<String, String>());
    }

    /**
     * field is "name", "notice" or "type".
     */
    public void updateTribe(long tribeId, String field, String value) {
        Map<String, String> params = new HashMap<>();
        params.put("field", field);
        params.put("value", value);
        requestTribe("im/tribe/update", tribeId, params);
    }

    public void setMyTribeNick(long tribeId, String nick) {
        Map<String, String> params = new HashMap<>();
        params.put("nick", nick);
        requestTribe("im/tribe/nick", tribeId, params);
    }

    /**
     * key is "sticky" (the conversation stays on top) or "not_disturb".
     */
    public void setTribeConfig(long tribeId, String key, boolean on) {
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("value", on ? "1" : "0");
        requestTribe("im/tribe/config", tribeId, params);
    }

    private void requestTribe(String path, final long tribeId, Map<String, String> params) {
        Logger.info(TAG, "OpenImLogic::requestTribe %s tribeId: %d", path, tribeId);
        GsonRequest.RequestBuilder<TribeResult> builder = new GsonRequest.RequestBuilder<TribeResult>()
                .clazz(TribeResult.class)
                .addParams("_key", getKey())
                .addParams("tribe_id", String.valueOf(tribeId));
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addParams(e.getKey(), e.getValue());
        }
        HttpManager.request(builder.url(getUrl(path))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(OpenImCallback.TribeInfo.class).onTribeInfoFail(tribeId, error.getMessage());
                    }
                })
                .successListener(new Response.Listener<TribeResult>() {
                    @Override
                    public void onResponse(TribeResult result) {
                        NotificationCenter.INSTANCE.getObserver(OpenImCallback.TribeInfo.class).onTribeInfo(result.getTribe());
                    }
                }).build());
    }

    public void applyTribe(final long tribeId, String message) {
        Logger.info(TAG, "OpenImLogic::applyTribe tribeId: %d", tribeId);
        HttpManager.request(new GsonRequest.RequestBuilder<TribeRequestResult>()
                .clazz(TribeRequestResult.class)
                .addParams("_key", getKey())
                .addParams("tribe_id", String.valueOf(tribeId))
                .addParams("message", message)
                .url(getUrl("im/tribe/apply"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(OpenImCallback.TribeApply.class).onTribeApplyFail(tribeId, error.getMessage());
                    }
                })
                .successListener(new Response.Listener<TribeRequestResult>() {
                    @Override
                    public void onResponse(TribeRequestResult result) {
                        NotificationCenter.INSTANCE.getObserver(OpenImCallback.TribeApply.class).onTribeApplied(tribeId);
                    }
                }).build());
    }

    public void quitTribe(final long tribeId) {
        Logger.info(TAG, "OpenImLogic::quitTribe tribeId: %d", tribeId);
        HttpManager.request(new GsonRequest.RequestBuilder<TribeResult>()
                .clazz(TribeResult.class)
                .addParams("_key", getKey())
                .addParams("tribe_id", String.valueOf(tribeId))
                .url(getUrl("im/tribe/quit"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(OpenImCallback.TribeQuit.class).onTribeQuitFail(tribeId, error.getMessage());
                    }
                })
                .successListener(new Response.Listener<TribeResult>() {
                    @Override
                    public void onResponse(TribeResult result) {
                        NotificationCenter.INSTANCE.getObserver(OpenImCallback.TribeQuit.class).onTribeQuit(tribeId);
                    }
                }).build());
    }

    public void queryFirstMembers(long tribeId, String key) {
        memberStart.put(tribeId + ":" + key, "");
        queryMembers(tribeId, key, "");
    }

    public void queryMoreMembers(long tribeId, String key) {
        String start = memberStart.get(tribeId + ":" + key);
        queryMembers(tribeId, key, start == null ? "" : start);
    }

    private void queryMembers(final long tribeId, final String key, final String start) {
        Logger.info(TAG, "OpenImLogic::queryMembers tribeId: %d key: %s start: %s", tribeId, key, start);
        HttpManager.request(new GsonRequest.RequestBuilder<TribeMemberList>()
                .clazz(TribeMemberList.class)
                .addParams("_key", getKey())
                .addParams("tribe_id", String.valueOf(tribeId))
                .addParams("key", key)
                .addParams("start", start)
                .addParams("count", String.valueOf(MEMBER_COUNT))
                .url(getUrl("im/tribe/members"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(OpenImCallback.TribeMembers.class).onTribeMembersFail(tribeId, key, start.length() == 0);
                    }
                })
                .successListener(new Response.Listener<TribeMemberList>() {
                    @Override
                    public void onResponse(TribeMemberList list) {
                        NotificationCenter.INSTANCE.getObserver(OpenImCallback.TribeMembers.class).onTribeMembers(tribeId, key, list, start.length() == 0, list.getMore() == 1);
                        memberStart.put(tribeId + ":" + key, list.getStart());
                    }
                }).build());
    }

    public void queryRequest(long requestId) {
        requestJoin("im/tribe/request", requestId, null);
    }

    public void handleRequest(long requestId, boolean agree) {
        requestJoin("im/tribe/request/handle", requestId, agree ? "1" : "0");
    }

    private void requestJoin(String path, final long requestId, String agree) {
        Logger.info(TAG, "OpenImLogic::requestJoin %s requestId: %d", path, requestId);
        GsonRequest.RequestBuilder<TribeRequestResult> builder = new GsonRequest.RequestBuilder<TribeRequestResult>()
                .clazz(TribeRequestResult.class)
                .addParams("_key", getKey())
                .addParams("request_id", String.valueOf(requestId));
        if (agree != null) {
            builder.addParams("agree", agree);
        }
        HttpManager.request(builder.url(getUrl(path))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(OpenImCallback.TribeRequestInfo.class).onTribeRequestFail(requestId, error.getMessage());
                    }
                })
                .successListener(new Response.Listener<TribeRequestResult>() {
                    @Override
                    public void onResponse(TribeRequestResult result) {
                        NotificationCenter.INSTANCE.getObserver(OpenImCallback.TribeRequestInfo.class).onTribeRequest(result.getRequest());
                    }
                }).build());
    }

    public void queryConversations() {
        Logger.info(TAG, "OpenImLogic::queryConversations");
        HttpManager.request(new GsonRequest.RequestBuilder<Conversation.ConversationList>()
                .clazz(Conversation.ConversationList.class)
                .addParams("_key", getKey())
                .url(getUrl("im/conversation/list"))
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error(TAG, error);
                        NotificationCenter.INSTANCE.getObserver(OpenImCallback.Conversations.class).onConversationsFail(error.getMessage());
                    }
                })
                .successListener(new Response.Listener<Conversation.ConversationList>() {
                    @Override
                    public void onResponse(Conversation.ConversationList result) {
                        NotificationCenter.INSTANCE.getObserver(OpenImCallback.Conversations.class).onConversations(result.getList());
                    }
                }).build());
    }
}
