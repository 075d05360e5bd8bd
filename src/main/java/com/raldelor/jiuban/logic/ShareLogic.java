/*
 * Shares a room invitation or the app itself through the WeChat, QQ or Weibo SDKs, and reports the
 * outcome to the ShareCallback observer. It also queries, reports and redeems share rewards over
 * HTTP. shareRoom and shareApp build a title and a link and pass them to share, which routes by
 * channel constant. QQ and Weibo results come back through the hosting activity, which must
 * forward them to onActivityResultData; the Weibo handler created by share is kept in a field
 * until then. All reward calls go to the ShareInfoResult observer.
 */
package com.raldelor.jiuban.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.logic.callback.MeCallback;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.api.bean.ShareInfo;
import com.raldelor.jiuban.api.SessionManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.callback.ShareCallback;
import com.raldelor.jiuban.ui.room.data.RoomInfo;
import com.raldelor.jiuban.ui.room.logic.core.RoomLogic;
import com.fastwork.common.commonUtils.log.Logger;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class ShareLogic extends BaseLogic {
    private static final String TAG = "ShareLogic";
    /**
     * The channel constants also serve as indexes into CHANNEL_NAMES, so their values must stay in
     * step with that array.
     */
    public static final int CHANNEL_WECHAT = 1;
    public static final int CHANNEL_QQ = 2;
    public static final int CHANNEL_WEIBO = 3;
    public static final int CHANNEL_CIRCLE = 4;
    public static final int CHANNEL_QZONE = 5;
    private static final String INVITE_URL = "http://app.example/invite.html?roomid=";
    private static final String APP_ID = "";

    /**
     * One listener serves both QQ and Qzone shares, including results forwarded from
     * onActivityResultData; a cancel is reported as a failure.
     */
    private final IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            NotificationCenter.INSTANCE.getObserver(ShareCallback.class).onShareSuccess();
        }

        @Override
        public void onError(UiError error) {
            NotificationCenter.INSTANCE.getObserver(ShareCallback.class).onShareFail();
        }

        @Override
        public void onCancel() {
            NotificationCenter.INSTANCE.getObserver(ShareCallback.class).onShareFail();
        }
    };

    /**
     * Set by a Weibo share and cleared once its result is handled, or cleared at once if
     * registration fails.
     */
    private WbShareHandler wbShareHandler;

    @Override
    public void init() {
    }

    public void shareRoom(Activity activity, int channel) {
        RoomInfo info = RoomLogic.getInstance().getRoomInfo();
        // Without current room info, nothing is shared and no callback fires.
        if (info == null) {
            return;
        }
        String title = activity.getString(R.string.share_room_title, info.getTitle());
        // The room id is appended to the invite link as its query value.
        String url = INVITE_URL + info.getRoomID();
        Logger.info(TAG, "ShareLogic::shareRoom channel: %d url: %s", channel, url);
        share(activity, channel, title, url);
    }

    private void share(Activity activity, int channel, String title, String url) {
        if (channel == CHANNEL_WECHAT || channel == CHANNEL_CIRCLE) {
            WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
            message.title = title;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = message;
            // Circle posts to the timeline scene; the plain WeChat channel posts to a chat
            // session.
            req.scene = channel == CHANNEL_CIRCLE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            // Only a refused send is reported here; this path reports no success.
            if (!WXAPIFactory.createWXAPI(activity, APP_ID).sendReq(req)) {
                NotificationCenter.INSTANCE.getObserver(ShareCallback.class).onShareFail();
            }
        } else if (channel == CHANNEL_QQ || channel == CHANNEL_QZONE) {
            Bundle params = new Bundle();
            params.putString("title", title);
            params.putString("targetUrl", url);
            if (channel == CHANNEL_QQ) {
                Tencent.createInstance(APP_ID, activity).shareToQQ(activity, params, qqListener);
            } else {
                Tencent.createInstance(APP_ID, activity).shareToQzone(activity, params, qqListener);
            }
        } else {
            wbShareHandler = new WbShareHandler(activity);
            if (!wbShareHandler.registerApp()) {
                wbShareHandler = null;
                NotificationCenter.INSTANCE.getObserver(ShareCallback.class).onShareFail();
                return;
            }
            WeiboMultiMessage message = new WeiboMultiMessage();
            TextObject text = new TextObject();
            // Weibo receives plain text, so the link is joined to the title with a space.
            text.text = title + " " + url;
            message.textObject = text;
            wbShareHandler.shareMessage(message, false);
        }
    }

    public void onActivityResultData(int requestCode, int resultCode, Intent data) {
        // Runs for every activity result; QQ results are routed to qqListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        if (wbShareHandler != null) {
            wbShareHandler.doResultIntent(data, new WbShareCallback() {
                @Override
                public void onWbShareSuccess() {
                    NotificationCenter.INSTANCE.getObserver(ShareCallback.class).onShareSuccess();
                }

                @Override
                public void onWbShareCancel() {
                    NotificationCenter.INSTANCE.getObserver(ShareCallback.class).onShareFail();
                }

                @Override
                public void onWbShareFail() {
                    NotificationCenter.INSTANCE.getObserver(ShareCallback.class).onShareFail();
                }
            });
            // Clearing the handler means a later result, without a new Weibo share, is not handled
            // again.
            wbShareHandler = null;
        }
    }

    /**
     * Index 0 is empty so that the channel constants 1 to 5 map directly; for example,
     * reportShare(CHANNEL_QZONE) sends "qzone". A channel outside 0 to 5 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] CHANNEL_NAMES = {"", "weixin", "qq", "weibo", "circle", "qzone"};

    public void shareApp(Activity activity, int channel) {
        share(activity, channel, activity.getString(R.string.app_name),
                "http://app.example/invite.html?userid=" + SessionManager.getInstance().getSession().getUser().getUserID());
    }

    public void queryShareInfo() {
        shareInfoRequest("share/info", "", false);
    }

    public void reportShare(int channel) {
        shareInfoRequest("share/report", CHANNEL_NAMES[channel], false);
    }

    public void receiveShareReward() {
        // Only this call passes reward as true, so observers can tell a redeemed reward from plain
        // share info.
        shareInfoRequest("share/reward", "", true);
    }

    private void shareInfoRequest(String path, String channel, final boolean reward) {
        HttpManager.request(new GsonRequest.RequestBuilder<ShareInfo>()
                .clazz(ShareInfo.class)
                .addParams("_key", getKey())
                .addParams("channel", channel)
                .url(getUrl(path))
                .errorListener(error -> NotificationCenter.INSTANCE.getObserver(MeCallback.ShareInfoResult.class).onShareInfoFail(error.getMessage()))
                .successListener(result -> NotificationCenter.INSTANCE.getObserver(MeCallback.ShareInfoResult.class)
                        .onShareInfo(result, reward)).build());
    }
}
