/*
 * Wraps a Game list. Each Game keeps id, name and packageName private and exposes only visible
 * through a getter.
 */
package com.raldelor.jiuban.api.bean;

import java.util.List;

public class GameList {
    private List<Game> list;

    public List<Game> getList() {
        return list;
    }

    public static class Game {
        private int id;
        private String name;
        private String packageName;
        private int visible;

        public int getVisible() {
            return visible;
        }
    }
}
