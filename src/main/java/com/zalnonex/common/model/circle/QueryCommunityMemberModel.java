package com.zalnonex.common.model.circle;

import java.io.Serializable;
import java.util.List;

/** The members of a community. */
public class QueryCommunityMemberModel implements Serializable {
    private List<QueryCommunityMemberObject> community_members;

    public List<QueryCommunityMemberObject> getCommunity_members() {
        return community_members;
    }

    /** A member: uid, name, avatar (avator) and role (2 owner); title and headId are set for the list. */
    public static class QueryCommunityMemberObject implements Serializable {
        private String uid;
        private String name;
        private String avator;
        private int role;
        private transient int title;
        private transient int headId;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getAvator() {
            return avator;
        }

        public int getRole() {
            return role;
        }

        public int getTitle() {
            return title;
        }

        public void setTitle(int title) {
            this.title = title;
        }

        public int getHeadId() {
            return headId;
        }

        public void setHeadId(int headId) {
            this.headId = headId;
        }
    }
}
