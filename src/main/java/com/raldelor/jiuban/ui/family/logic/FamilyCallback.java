package com.raldelor.jiuban.ui.family.logic;

import com.raldelor.jiuban.api.bean.Family;

/** Observer interfaces of the family screens, called through NotificationCenter. */
public interface FamilyCallback {

    public interface PageList {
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

    public interface SearchFamily {
        public void onSearchFamily(FamilyInfo.RecommendResult result);
        public void onSearchFamilyFail(String msg);
    }

    public interface CreateFamily {
        public void onCreateFamilySuccess(Family.FamilyEntity family);
        public void onCreateFamilyFail(String msg);
    }

    public interface FamilyDetail {
        public void onFamilyDetail(long fid, FamilyInfo.Detail detail);
        public void onFamilyDetailFail(long fid, String msg);
    }

    public interface FamilyTribes {
        public void onFamilyTribes(long fid, FamilyInfo.TribeList tribes);
    }

    public interface FamilyUpdate {
        public void onFamilyUpdated(Family.FamilyEntity family);
        public void onFamilyUpdateFail(String msg);
    }

    public interface FamilyQuit {
        public void onQuitFamily(long fid);
        public void onQuitFamilyFail(String msg);
    }

    public interface TitleList {
        public void onTitleList(FamilyInfo.TitleList list);
        public void onTitleFail(String msg);
    }
}
