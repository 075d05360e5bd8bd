/*
 * Wraps a list of emotions, each with an id, name and image string. id has no getter, so only name
 * and img are readable.
 */
package com.raldelor.jiuban.api.bean;

import java.util.List;

public class EmotionList {
    private List<Emotion> list;

    public List<Emotion> getList() {
        return list;
    }

    public static class Emotion {
        private int id;
        private String name;
        private String img;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }
}
