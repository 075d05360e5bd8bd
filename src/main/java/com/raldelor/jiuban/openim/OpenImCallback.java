package com.raldelor.jiuban.openim;

import com.raldelor.jiuban.api.bean.Conversation;
import com.raldelor.jiuban.api.bean.Tribe;
import com.raldelor.jiuban.api.bean.TribeMemberList;
import com.raldelor.jiuban.api.bean.TribeRequest;

import java.util.List;

/**
 * Observer interfaces for the IM service's tribes, join requests and conversations.
 */
public interface OpenImCallback {

    public interface TribeCreate {
        public void onTribeCreated(Tribe tribe);
        public void onTribeCreateFail(String msg);
    }

    /**
     * Every answer that carries a tribe (info, edits, switches) arrives here.
     */
    public interface TribeInfo {
        public void onTribeInfo(Tribe tribe);
        public void onTribeInfoFail(long tribeId, String msg);
    }

    public interface TribeApply {
        public void onTribeApplied(long tribeId);
        public void onTribeApplyFail(long tribeId, String msg);
    }

    public interface TribeQuit {
        public void onTribeQuit(long tribeId);
        public void onTribeQuitFail(long tribeId, String msg);
    }

    /**
     * key is the search text the page was asked with ("" for the plain list).
     */
    public interface TribeMembers {
        public void onTribeMembers(long tribeId, String key, TribeMemberList list, boolean isFirst, boolean more);
        public void onTribeMembersFail(long tribeId, String key, boolean isFirst);
    }

    public interface TribeRequestInfo {
        public void onTribeRequest(TribeRequest request);
        public void onTribeRequestFail(long requestId, String msg);
    }

    public interface Conversations {
        public void onConversations(List<Conversation> list);
        public void onConversationsFail(String msg);
    }
}
