/*
 * Nested listener interfaces for notices: invitations, unread counts, paged notice lists, item
 * clicks, update signals, family task rewards and family membership events.
 */
package com.raldelor.jiuban.logic.callback;

import android.view.View;

import com.raldelor.jiuban.api.bean.NoticeList;
import com.raldelor.jiuban.service.message.protocol.NoticeMessage;

public interface NoticeCallback {
    public interface InviteNotice {
        public void onInviteNotice(NoticeMessage message);
    }


    public interface NoticeInfo {
        public void onGetNoticeInfo(NoticeMessage.UnreadCountEntity unreadCountEntity);
    }

    public interface NoticeListInfo {
        /**
         * A page arrives with two flags, isCache and isFirst; the failure passes only isFirst.
         */
        public void onNoticeListInfo(NoticeList noticeList, boolean isCache, boolean isFirst);
        public void onNoticeListFail(boolean isFirst);
    }

    public interface OnItemClick{
        public void onItemClick(View view, NoticeList.NoticeEntity entity);
    }

    public interface NoticeMessageUpdate{
        public void onNoticeMessageUpdate();
    }

	public interface FamilyTaskReward {
		public void onTaskReward(int taskId, String reward);
	}

	/**
	 * Every event carries a message; only a successful join adds a family id.
	 */
	public interface FamilyNotice {
		public void onKickoutFamily(String msg);
		public void onJoinFamilySuccess(String msg, long fId);
		public void onJoinFamilyFailed(String msg);
	}
}
