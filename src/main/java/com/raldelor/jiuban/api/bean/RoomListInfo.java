/*
 * Room-list header data: BannerEntity items that each pair an img with a url, and FollowLive
 * entries; both lists are null when absent.
 */
package com.raldelor.jiuban.api.bean;

import java.util.List;

public class RoomListInfo {
    private List<BannerEntity> banners;
    private List<FollowLive> follows;

    public List<FollowLive> getFollows() {
        return follows;
    }

    public List<BannerEntity> getBanners() {
        return banners;
    }

    public static class BannerEntity {
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
