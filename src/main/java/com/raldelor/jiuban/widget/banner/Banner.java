/*
 * Pages through images given as URLs, with one center-cropped ImageView per page loaded through
 * the shared ImageCache, and reports taps by page index. setImages copies the URLs into the view's
 * own list and installs a fresh adapter. Later changes to the caller's list therefore do not show
 * until setImages is called again.
 */
package com.raldelor.jiuban.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fastwork.cache.ImageCache;

import java.util.ArrayList;
import java.util.List;

public class Banner extends ViewPager {

    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }

    private final List<String> images = new ArrayList<>();
    private OnBannerClickListener listener;

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<String> urls) {
        images.clear();
        // urls must not be null, because addAll throws on null. Clearing the list first means the
        // pages always reflect the latest call only.
        images.addAll(urls);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so comparing by
                // identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageCache.getInstance().displayImage(images.get(position), image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // position is the page's index in images, so a tap on the third page
                            // reports 2. The listener is read at tap time.
                            listener.onBannerClick(position);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes a page's view once the pager no longer keeps it. If that page is shown
                // again, instantiateItem builds a new view.
                container.removeView((View) object);
            }
        });
    }
}
