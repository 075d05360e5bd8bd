/*
 * Fetches the emotion list, caches it, and preloads each emotion image. getEmotions notifies
 * EmotionCallback observers without passing the data, so they read it back through getEmotionList.
 * initEmotionImg has something to load only after such a success.
 */
package com.raldelor.jiuban.logic;

import com.fastwork.cache.ImageCache;
import com.fastwork.common.commonUtils.log.Logger;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.raldelor.jiuban.api.bean.EmotionList;
import com.raldelor.jiuban.common.http.GsonRequest;
import com.raldelor.jiuban.common.http.HttpManager;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.callback.EmotionCallback;

public class EmotionLogic extends BaseLogic {
    private static final String TAG = "EmotionLogic";
    private EmotionList emotionList;

    public void getEmotions() {
        final EmotionCallback observer = NotificationCenter.INSTANCE.getObserver(EmotionCallback.class);
        HttpManager.request(new GsonRequest.RequestBuilder<EmotionList>()
                .clazz(EmotionList.class)
                .addParams("_key", getKey())
                .url(getUrl("emotion/list"))
                .errorListener(error -> {
                    Logger.error(TAG, error);
                    observer.onEmotionInfoFailed();
                })
                .successListener(result -> {
                    // The list is stored before the callback, so an observer calling
                    // getEmotionList or initEmotionImg from the callback sees the new list.
                    emotionList = result;
                    observer.onEmotionInfoSuccess();
                }).build());
    }

    public EmotionList getEmotionList() {
        return emotionList;
    }

    public void initEmotionImg() {
        if (emotionList != null) {
            for (EmotionList.Emotion emotion : emotionList.getList()) {
                // The no-op listener only starts loading into ImageCache; nothing further is done
                // with the loaded images here.
                ImageCache.getInstance().loadImage(emotion.getImg(), new SimpleImageLoadingListener());
            }
        }
    }
}
