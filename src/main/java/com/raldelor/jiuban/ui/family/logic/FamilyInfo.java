/*
 * Response models for family requests, with no setters, so their fields are filled by name during
 * parsing, as FamilyLogic's GsonRequest does for RecommendResult. The getters turn missing lists
 * into empty ones. Paged results extend Page, whose more flag and start cursor tell FamilyLogic
 * whether another page exists and where the next request begins. items() exposes each page's list
 * as List<?> so shared list code can read any page type alike.
 */
package com.raldelor.jiuban.ui.family.logic;

import com.raldelor.jiuban.api.bean.Family;

import java.util.ArrayList;
import java.util.List;

public class FamilyInfo {

    /**
     * Base of every paged result; each subclass adds one list field and implements items() by
     * returning that list's null-safe getter.
     */
    public abstract static class Page {
        /**
         * Only the value 1 means another page exists; 0 or any other number reads as the last
         * page.
         */
        private int more;
        /**
         * Cursor passed back as the next request's start; getStart returns an empty string in
         * place of null, so a caller can put it straight into a request parameter.
         */
        private String start;

        public boolean hasMore() { return more == 1; }
        public String getStart() { return start == null ? "" : start; }
        public abstract List<?> items();
    }

    public static class RecommendResult extends Page {
        private List<Family.FamilyEntity> familylist;

        /**
         * A null list yields a fresh empty ArrayList on each call, so callers can loop without a
         * null check, but items added to that returned list are not kept.
         */
        public List<Family.FamilyEntity> getFamilylist() { return familylist == null ? new ArrayList<Family.FamilyEntity>() : familylist; }
        public List<?> items() { return getFamilylist(); }
    }

    /**
     * Wraps one family; getFamily returns null when the field was absent.
     */
    public static class FamilyResult {
        private Family.FamilyEntity family;

        public Family.FamilyEntity getFamily() { return family; }
    }

    public static class Member {
        private long uid;
        private String nickname;
        private String title;
        private int value;

        public long getUid() { return uid; }
        public String getNickname() { return nickname; }
        public String getTitle() { return title; }
        public int getValue() { return value; }
    }

    public static class MemberList extends Page {
        private List<Member> members;

        public List<Member> getMembers() { return members == null ? new ArrayList<Member>() : members; }
        public List<?> items() { return getMembers(); }
    }

    public static class Task {
        private int id;
        private String name;
        /**
         * progress and target are two independent ints; nothing in this class relates one to the
         * other.
         */
        private int progress;
        private int target;
        private String reward;

        public int getId() { return id; }
        public String getName() { return name; }
        public int getProgress() { return progress; }
        public int getTarget() { return target; }
        public String getReward() { return reward; }
    }

    public static class Tribe {
        private long tribeId;
        private String name;
        private int memberCount;

        public long getTribeId() { return tribeId; }
        public String getName() { return name; }
        public int getMemberCount() { return memberCount; }
    }

    /**
     * TribeList is not a Page, so it has no cursor or more flag and a tribe list arrives whole.
     */
    public static class TribeList {
        private List<Tribe> list;

        public List<Tribe> getList() { return list == null ? new ArrayList<Tribe>() : list; }
    }

    public static class RoomItem {
        private long roomID;
        private String name;

        public long getRoomID() { return roomID; }
        public String getName() { return name; }
    }

    public static class RoomList extends Page {
        private List<RoomItem> rooms;

        public List<RoomItem> getRooms() { return rooms == null ? new ArrayList<RoomItem>() : rooms; }
        public List<?> items() { return getRooms(); }
    }

    /**
     * Aggregate for a family page. Unlike the list getters, getFamily is not null-guarded, and
     * bonusCount is 0 when absent.
     */
    public static class Detail {
        private Family.FamilyEntity family;
        private List<Member> managers;
        private List<Task> tasks;
        private List<RoomItem> rooms;
        private List<Member> signs;
        private int bonusCount;

        public Family.FamilyEntity getFamily() { return family; }
        public List<Member> getManagers() { return managers == null ? new ArrayList<Member>() : managers; }
        public List<Task> getTasks() { return tasks == null ? new ArrayList<Task>() : tasks; }
        public List<RoomItem> getRooms() { return rooms == null ? new ArrayList<RoomItem>() : rooms; }
        public List<Member> getSigns() { return signs == null ? new ArrayList<Member>() : signs; }
        public int getBonusCount() { return bonusCount; }
    }

    public static class Bonus {
        private long id;
        private String nickname;
        private int count;
        /**
         * count, left and grabbed are stored as received; no code here ties them to each other.
         */
        private int left;
        private int grabbed;

        public long getId() { return id; }
        public String getNickname() { return nickname; }
        public int getCount() { return count; }
        public int getLeft() { return left; }
        public int getGrabbed() { return grabbed; }
    }

    public static class BonusList extends Page {
        private List<Bonus> bonuses;

        public List<Bonus> getBonuses() { return bonuses == null ? new ArrayList<Bonus>() : bonuses; }
        public List<?> items() { return getBonuses(); }
    }

    public static class Record {
        private String nickname;
        private int amount;

        public String getNickname() { return nickname; }
        public int getAmount() { return amount; }
    }

    public static class RecordList extends Page {
        private List<Record> records;

        public List<Record> getRecords() { return records == null ? new ArrayList<Record>() : records; }
        public List<?> items() { return getRecords(); }
    }

    public static class Title {
        private long id;
        private String name;

        public long getId() { return id; }
        public String getName() { return name; }
    }

    /**
     * Two separate lists, and each getter falls back to an empty list independently of the other.
     */
    public static class TitleList {
        private List<Title> defaults;
        private List<Title> customs;

        public List<Title> getDefaults() { return defaults == null ? new ArrayList<Title>() : defaults; }
        public List<Title> getCustoms() { return customs == null ? new ArrayList<Title>() : customs; }
    }
}
