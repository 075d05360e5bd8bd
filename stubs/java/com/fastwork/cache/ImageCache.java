// Stand-in for the maker's framework image cache com.fastwork.cache.ImageCache (not served):
// hands on to Universal Image Loader, which it sets up on first use.
package com.fastwork.cache;

import android.content.Context;
import android.widget.ImageView;

import com.fastwork.CommonApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageCache {
    private static final ImageCache INSTANCE = new ImageCache();

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    private synchronized ImageLoader loader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(options)
                    .build());
        }
        return loader;
    }

    public void displayImage(String url, ImageView imageView) {
        loader(imageView.getContext()).displayImage(url, imageView);
    }

    public void loadImage(String url, ImageLoadingListener listener) {
        loader(CommonApplication.getInstance()).loadImage(url, listener);
    }
}
