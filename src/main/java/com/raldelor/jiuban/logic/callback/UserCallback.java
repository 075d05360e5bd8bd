/*
 * Nested listener interfaces for user data: single and batch profile lookups, space info, profile
 * and photo edits, relation counts, level and VIP data, location hiding and diamond receipt.
 */
package com.raldelor.jiuban.logic.callback;

import com.raldelor.jiuban.api.bean.DiamondResult;
import com.raldelor.jiuban.api.bean.HttpResult;
import com.raldelor.jiuban.api.bean.Level;
import com.raldelor.jiuban.api.bean.RelationCount;
import com.raldelor.jiuban.api.bean.SpaceInfo;
import com.raldelor.jiuban.api.bean.UserInfo;
import com.raldelor.jiuban.api.bean.VipInfo;

import java.util.List;

public interface UserCallback {

    public interface UserInfoResult {
        /**
         * Both outcomes carry the user id the reply belongs to.
         */
        public void onUserInfo(long userId, UserInfo userInfo);
        public void onUserInfoFail(long userId);
    }

    public interface MutiUserInfoResult{
        public void onMutiUserInfo(List<UserInfo> users);
        public void onMutiUserInfoFail();

    }

    public interface UserSpaceInfo {
        /**
         * There is no failure method here, as with RelationNum below.
         */
        public void onUserSpaceInfo(long userId, SpaceInfo spaceInfo);
    }


    public interface UpdateUserInfo {
        public void onUpdateUserInfo();
        public void onUpdateUserInfoFail();
    }

    /**
     * Update, add and delete each have a success and a failure method; update and add success pass
     * the photo id and URL, delete passes only the id.
     */
    public interface PhotoInfo {
        public void onUpdatePhoto(int id, String url);
        public void onUpdatePhotoFail();
        public void onAddedPhoto(int id, String url);
        public void onAddedPhotoFail();
        public void onDeletePhoto(int id);
        public void onDeletePhotoFail();
    }

    public interface RelationNum {
        public void onRelationNum(RelationCount relationCount);
    }


    public interface LevelInfoResult {
        public void onLevelInfoSuccess(Level level);
        public void onLevelInfoFail();
    }

    public interface VipInfoResult {
        public void onVipInfoSuccess(VipInfo vipInfo);
        public void onVipInfoFail();
    }

    public interface VipOpenResult{
        /**
         * Success passes back the VIP id with the raw HttpResult, and LocationHideResult likewise
         * pairs its flag with one.
         */
        public void onVipOpenSuccess(int VipId, HttpResult result);
        public void onVipOpenFail();
    }

    public interface LocationHideResult{
        public void onLocationHideSuccess(int flag, HttpResult result);
        public void onLocationhideFailed();
    }

    public interface ReceiveDiamondResult{
        public void onReceiveDiamondSuccess(DiamondResult result);
        public void onReceiveDiamondFail();
    }
}
