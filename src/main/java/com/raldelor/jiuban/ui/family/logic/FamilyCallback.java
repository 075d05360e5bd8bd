package com.raldelor.jiuban.ui.family.logic;

import com.raldelor.jiuban.api.bean.Family;

/**
 * Observer interfaces of the family screens, called through NotificationCenter.
 */
public interface FamilyCallback {

    public interface RecommendInfo {
        public void onFirstRecommendListSuccess(FamilyInfo.RecommendResult result, boolean more);
        public void onFirstRecommendListFail();
        public void onMoreRecommendListSuccess(FamilyInfo.RecommendResult result, boolean more);
        public void onMoreRecommendListFail();
    }

    public interface RecommendTypeList {
        public void onRecommendTypeList(int type, FamilyInfo.RecommendResult result, boolean first, boolean more);
        public void onRecommendTypeListFail(int type, boolean first);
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

    public interface MemberList {
        public void onMemberList(FamilyInfo.MemberList list, boolean first, boolean more);
        public void onMemberListFail(boolean first);
        public void onKickMember(long uid);
        public void onKickMemberFail(String msg);
    }

    public interface UserRankList {
        public void onUserRankList(int type, FamilyInfo.MemberList list, boolean first, boolean more);
        public void onUserRankListFail(int type, boolean first);
    }

    public interface RoomAdd {
        public void onRoomCandidates(FamilyInfo.RoomList list, boolean first, boolean more);
        public void onRoomCandidatesFail(boolean first);
        public void onRoomsAdded(int count);
        public void onRoomsAddFail(String msg);
    }

    public interface BonusList {
        public void onBonusList(FamilyInfo.BonusList list, boolean first, boolean more);
        public void onBonusListFail(boolean first);
        public void onBonusSent();
        public void onBonusGrabbed(FamilyInfo.Bonus bonus);
        public void onBonusFail(String msg);
    }

    public interface BonusRecordList {
        public void onBonusRecordList(int type, FamilyInfo.RecordList list, boolean first, boolean more);
        public void onBonusRecordListFail(int type, boolean first);
    }

    public interface TitleList {
        public void onTitleList(FamilyInfo.TitleList list);
        public void onTitleFail(String msg);
    }

    public interface FamilySign {
        public void onSign(long fid);
        public void onSignFail(String msg);
    }
}
