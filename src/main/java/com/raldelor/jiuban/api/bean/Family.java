/*
 * Outer class that only namespaces two nested types: FamilyEntity, which describes a family, and
 * InviteEntity, which pairs a uid and fid set through setters.
 */
package com.raldelor.jiuban.api.bean;

public class Family {

    /**
     * Read-only family record in which every field has a getter.
     */
    public static class FamilyEntity {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        private String logo;
        private String notice;
        private String qq;
        /**
         * Type codes as boxed Integers; the field may be null after deserialization.
         */
        private java.util.List<Integer> types;
        private String ownerName;
        private int memberCount;
        private int rank;
        private int status;
        private int role;

        public String getLogo() {
            return logo;
        }

        public String getNotice() {
            return notice;
        }

        public String getQq() {
            return qq;
        }

        public java.util.List<Integer> getTypes() {
            // Returns a new empty ArrayList when types is null, so callers can iterate without a
            // null check. Adding to that returned list does not change the entity.
            return types == null ? new java.util.ArrayList<Integer>() : types;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public int getRank() {
            return rank;
        }

        public int getStatus() {
            return status;
        }

        public int getRole() {
            return role;
        }
    }

    /**
     * Write-only holder for uid and fid, with setters and no getters.
     */
    public static class InviteEntity {
        private long uid;
        private long fid;

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setFid(long fid) {
            this.fid = fid;
        }
    }
}
