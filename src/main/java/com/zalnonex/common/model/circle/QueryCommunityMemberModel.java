/*
 * Holds the member list of one community. Each member is a nested bean with the uid, name, avatar,
 * role and join time as received. Two further fields, title and headId, are transient, so Java
 * serialization of a member drops them and they read 0 afterwards. The client fills them in for
 * display and sorting after the list arrives.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;
import java.util.List;

/**
 * A community's members.
 */
public class QueryCommunityMemberModel implements Serializable {
    /**
     * Null until set; the setter keeps the caller's list rather than a copy.
     */
    private List<QueryCommunityMemberObject> community_members;

    public List<QueryCommunityMemberObject> getCommunity_members() {
        return community_members;
    }

    public void setCommunity_members(List<QueryCommunityMemberObject> community_members) {
        this.community_members = community_members;
    }

    /** One member (role 2: the owner); title and headId are set on the client for display and sorting. */
    public static class QueryCommunityMemberObject implements Serializable {
        private String uid;
        private String name;
        private String avator;
        /**
         * Only the value 2 (owner) is named; any other int is stored unchecked.
         */
        private int role;
        private long join_time;
        /**
         * Being transient, title and headId are lost whenever a member is serialized, so they must
         * be set again after deserialization before sorting or display.
         */
        private transient int title;
        private transient long headId;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public long getJoin_time() {
            return join_time;
        }

        public void setJoin_time(long join_time) {
            this.join_time = join_time;
        }

        public int getTitle() {
            return title;
        }

        public void setTitle(int title) {
            this.title = title;
        }

        public long getHeadId() {
            return headId;
        }

        public void setHeadId(long headId) {
            this.headId = headId;
        }
    }
}
