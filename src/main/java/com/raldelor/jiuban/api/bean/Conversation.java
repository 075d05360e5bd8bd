/*
 * Read-only conversation entry with type, target id, title, avatar, content, time and a sticky
 * int, plus a nested list wrapper.
 */
package com.raldelor.jiuban.api.bean;

import java.util.List;

public class Conversation {
    /**
     * The only type value given a name here; compare getType against it.
     */
    public static final int TYPE_TRIBE_REQUEST = 2;

    private int type;
    private long targetId;
    private String title;
    private String avatar;
    private String content;
    private long time;
    private int sticky;

    public int getType() {
        return type;
    }

    public long getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public int getSticky() {
        return sticky;
    }

    /**
     * Wrapper whose list is null when the response omits it.
     */
    public static class ConversationList {
        private List<Conversation> list;

        public List<Conversation> getList() {
            return list;
        }
    }
}
