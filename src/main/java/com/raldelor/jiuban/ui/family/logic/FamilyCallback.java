/*
 * Listener contracts for the family screens. Each nested interface pairs a success callback with a
 * failure callback. FamilyLogic looks up its observer in NotificationCenter by interface class, as
 * it does for RecommendInfo.
 */
package com.raldelor.jiuban.ui.family.logic;

import com.raldelor.jiuban.api.bean.Family;

public interface FamilyCallback {

    public interface PageList {
        /**
         * owner lets a listener tell which requester a page belongs to, and first marks the
         * opening page as against a follow-on page.
         */
        public void onPage(Object owner, FamilyInfo.Page page, boolean first);
        public void onPageFail(Object owner, boolean first);
    }

    public interface FamilyAction {
        public void onFamilyAction(String path, Object result);
        public void onFamilyActionFail(String path, String msg);
    }

    public interface RecommendInfo {
        public void onFirstRecommendListSuccess(FamilyInfo.RecommendResult result, boolean more);
        public void onFirstRecommendListFail();
        public void onMoreRecommendListSuccess(FamilyInfo.RecommendResult result, boolean more);
        public void onMoreRecommendListFail();
    }

    public interface FamilyDetail {
        public void onFamilyDetail(long fid, FamilyInfo.Detail detail);
        public void onFamilyDetailFail(long fid, String msg);
    }

    public interface FamilyTribes {
        public void onFamilyTribes(long fid, FamilyInfo.TribeList tribes);
    }
}
