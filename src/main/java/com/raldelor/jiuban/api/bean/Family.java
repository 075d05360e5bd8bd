package com.raldelor.jiuban.api.bean;

public class Family {

    public static class FamilyEntity {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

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
