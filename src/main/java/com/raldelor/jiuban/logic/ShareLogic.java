package com.raldelor.jiuban.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldelor.jiuban.R;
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

/**
 * Shares the room's invite page through the WeChat, QQ and Weibo SDKs; the end of a share goes to
 * ShareCallback.
 */
public class ShareLogic extends BaseLogic {
    private static final String TAG = "ShareLogic";
    public static final int CHANNEL_WECHAT = 1;
    public static final int CHANNEL_QQ = 2;
    public static final int CHANNEL_WEIBO = 3;
    private static final String INVITE_URL = "http://app.example/invite.html?roomid=";
    private static final String APP_ID = "";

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

    private WbShareHandler wbShareHandler;

    @Override
    public void init() {
    }

    public void shareRoom(Activity activity, int channel) {
        RoomInfo info = RoomLogic.getInstance().getRoomInfo();
        if (info == null) {
            return;
        }
        String title = activity.getString(R.string.share_room_title, info.getTitle());
        String url = INVITE_URL + info.getRoomID();
        Logger.info(TAG, "ShareLogic::shareRoom channel: %d url: %s", channel, url);
        if (channel == CHANNEL_WECHAT) {
            WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
            message.title = title;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = message;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            if (!WXAPIFactory.createWXAPI(activity, APP_ID).sendReq(req)) {
                NotificationCenter.INSTANCE.getObserver(ShareCallback.class).onShareFail();
            }
        } else if (channel == CHANNEL_QQ) {
            Bundle params = new Bundle();
            params.putString("title", title);
            params.putString("targetUrl", url);
            Tencent.createInstance(APP_ID, activity).shareToQQ(activity, params, qqListener);
        } else {
            wbShareHandler = new WbShareHandler(activity);
            wbShareHandler.registerApp();
            WeiboMultiMessage message = new WeiboMultiMessage();
            TextObject text = new TextObject();
            text.text = title + " " + url;
            message.textObject = text;
            wbShareHandler.shareMessage(message, false);
        }
    }

    public void onActivityResultData(int requestCode, int resultCode, Intent data) {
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
            wbShareHandler = null;
        }
    }
}
