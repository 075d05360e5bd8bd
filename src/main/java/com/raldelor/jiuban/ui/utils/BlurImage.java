/*
 * Blurs network images off the main thread and hands the results back. Both entry points load the
 * bitmap through ImageCache, then run the work on a fixed pool of three threads shared by every
 * instance. blurImage blurs the image as loaded and posts it to its listener on the main looper;
 * blurRoomBackGround shrinks, blurs and re-stretches the image, then reports to BlurCallback
 * observers through NotificationCenter. init must run first, since it sets the screen width, the
 * main-thread handler and the pool.
 */
package com.raldelor.jiuban.ui.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.BaseLogic;
import com.raldelor.jiuban.logic.callback.BlurCallback;
import com.fastwork.cache.ImageCache;
import com.fastwork.common.commonUtils.logUtils.Logs;
import com.fastwork.common.commonUtils.uiUtils.BasicUiUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 模糊处理图片
 */
public class BlurImage extends BaseLogic {
    private static final String TAG = "BlurImage";

    // 缩小倍数
    private static final int SCALE_ROOM_SIZE = 5;

    // 模糊等级  普通
    private static final int BLUR_RADIUS = 5;
    // 模糊级别  房间用
    private static final int BLUR_ROOM_RADIUS = 8;

    // 线程池线程个数
    private static final int THREAD_COUT = 3;

    /**
     * Static, so the pool is created by the first init call and reused by every later instance.
     */
    private static ExecutorService mFixedThreadExecutor;

    // 屏幕宽度
    private int screenWidth;

    // UIHandler
    private Handler handler;

    @Override
    public void init() {
        // 获取当前屏幕宽度
        screenWidth = BasicUiUtils.getScreenPixWidth(getContext());
        // Bound to the main looper so listener callbacks run on the UI thread even though the blur
        // itself runs on a pool thread.
        handler = new Handler(Looper.getMainLooper());

        // 创建线程池
        if (mFixedThreadExecutor == null) {
            mFixedThreadExecutor = Executors.newFixedThreadPool(THREAD_COUT);
        }
    }

    /**
     * 模糊处理图片
     * @param url 图片网络URL
     * @param listener 回调接口
     */
    public void blurImage(final String url, final OnBlurImageListener listener) {
        // Only onLoadingComplete is overridden, so a failed or cancelled load never reaches the
        // listener.
        ImageCache.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(final String imageUri, View view, final Bitmap loadedImage) {
                mFixedThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // 高斯模糊
                        final Bitmap bmpBlurred = Blur.fastblur(BlurImage.this.getContext(), loadedImage, BLUR_RADIUS);
                        loadedImage.recycle();
                        // A null listener is allowed; the blur still runs but its result is not
                        // delivered.
                        if (listener != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onBlurImageSuccess(url, bmpBlurred);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * 模糊处理房间背景图
     * @param url 图片网络URL
     */
    public void blurRoomBackGround(final String url) {
        ImageCache.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                mFixedThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // 缩小后的目标宽度
                        int targetWidth = screenWidth/SCALE_ROOM_SIZE;
                        // 按照宽度缩放
                        int targetHeight = (int) ((float) loadedImage.getHeight() * targetWidth / loadedImage.getWidth());
                        // Example: a 1080-pixel-wide screen gives a target width of 216; an
                        // 800x600 image then scales to 216x162, keeping its aspect ratio, so the
                        // blur works on far fewer pixels.
                        Bitmap bitmap = Bitmap.createScaledBitmap(loadedImage, targetWidth, targetHeight, false);

                        // 缩小图片后去掉原图
                        loadedImage.recycle();

                        // The larger room radius is applied to the shrunk bitmap, so its effect
                        // spreads wider once the result is stretched back up.
                        Bitmap bitmapRe = Blur.fastblur(BlurImage.this.getContext(), bitmap, BLUR_ROOM_RADIUS);

                        // 是否模糊后再放大，还是先放大再模糊
                        int heightRe = (int) ((float) bitmapRe.getHeight() * screenWidth / bitmapRe.getWidth());
                        // Continuing the example, the 216x162 blurred bitmap is stretched to
                        // 1080x810, matching the screen width.
                        bitmapRe = Bitmap.createScaledBitmap(bitmapRe, screenWidth, heightRe, false);
                        bitmap.recycle();
                        // Observers are called directly on the pool thread, unlike blurImage,
                        // which posts its result through the main-looper handler.
                        NotificationCenter.INSTANCE.getObserver(BlurCallback.class).onBlurImageSuccess(url, bitmapRe);
                        Logs.d("TAG", "BlurImage resId finish");
                    }
                });
            }
        });
    }

    /**
     * 模糊图片回调接口
     */
    public interface OnBlurImageListener{
        /**
         * 模糊图片成功
         * @param url 图片网络URL
         * @param bitmap 模糊后的图片
         */
        void onBlurImageSuccess(String url, Bitmap bitmap);
    }
}
