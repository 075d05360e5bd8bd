/*
 * Listener groups for group chat tribes and conversations: creation, changes to one tribe, paged
 * member lists, join requests and the conversation list. Failure methods carry the tribe or
 * request id where the call had one, so a listener can tell which item failed.
 */
package com.raldelor.jiuban.openim;

import com.raldelor.jiuban.api.bean.Conversation;
import com.raldelor.jiuban.api.bean.Tribe;
import com.raldelor.jiuban.api.bean.TribeMember;
import com.raldelor.jiuban.api.bean.TribeRequest;

import java.util.List;

public interface OpenImCallback {

    public interface TribeCreate {
        public void onTribeCreated(Tribe tribe);
        public void onTribeCreateFail(String msg);
    }

    public interface TribeInfo {
        public void onTribeInfo(Tribe tribe);
        public void onTribeInfoFail(long tribeId, String msg);
        public void onTribeApplied(long tribeId);
        public void onTribeQuit(long tribeId);
    }

    public interface TribeMembers {
        /**
         * key and isFirst repeat the query's values, so a listener can match each page to the
         * search that asked for it.
         */
        public void onTribeMembers(long tribeId, String key, TribeMember.Page page, boolean isFirst);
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
