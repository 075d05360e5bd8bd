/*
 * Decides whether chat text carries an in-app room link and extracts the numeric room ID from it.
 * getContentCustomType classifies content as ROOM or NONE by substring checks, and getRoomID pulls
 * the digits out with a regex. Both methods lower-case the input first, so matching ignores case.
 */
package com.raldelor.jiuban.ui.openim.custom;

import android.text.TextUtils;

import com.raldelor.jiuban.common.util.NumberUtils;
import com.raldelor.jiuban.logic.BaseLogic;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  实现功能：自定义link相关处理
 */
public class OpenImCustomLinkLogic extends BaseLogic {

    public enum CustomType {
        NONE (-1),
        ROOM (0);

        private int value = 0;

        private CustomType(int value) {
            this.value = value;
        }

        /**
         * Maps a stored int back to its constant: 0 gives ROOM, and any other value, including -1,
         * gives NONE.
         */
        public static CustomType valueOf(int value) {
            switch (value) {
                case 0:
                    return ROOM;
                default:
                    return NONE;
            }
        }

        public int value() {
            return this.value;
        }
    }

    @Override
    public void init() {

    }

    public int getCustomCount() {
        return 1;
    }

    /**
     * 识别房间link
     *
     * @param link
     * @return
     */
    public int getRoomID(String link) {
        if (TextUtils.isEmpty(link)) {
            return -1;
        }
        
        boolean isContainProtocol = link.toLowerCase().contains("jb://");
        Pattern patter = isContainProtocol ? Pattern.compile("jb://([0-9]*)") : Pattern.compile("roomid=([0-9]*)");
        Matcher matcher = patter.matcher(link.toLowerCase());
        if (matcher.find()) {
            String matchRoom = matcher.group(1);
            // The captured digits may be empty, as with "roomid=abc", and the string is handed to
            // NumberUtils.toInt with -1 as the fallback.
            return NumberUtils.toInt(matchRoom, -1);
        }

        return -1;
    }

    /**
     * 识别内容内的自定义link
     *
     * @param content
     * @return
     */
    public CustomType getContentCustomType(String content) {
        if (TextUtils.isEmpty(content)) {
            return CustomType.NONE;
        }

        String lowerCaseContent = content.toLowerCase();

        if (lowerCaseContent.contains("jb://")) {
            return CustomType.ROOM;
        } else if (lowerCaseContent.contains("http://app.example/invite.html") && lowerCaseContent.contains("roomid=")) {
            return CustomType.ROOM;
        }

        return CustomType.NONE;
    }

}
