/*
 * Serializable wrapper for one community's details: the outer class carries only communityinfo,
 * and CommunityDetailObject holds the profile strings, owner, join, publish, member, search, view
 * and share permission ints, counts, id, top and rank. Every member is a plain field with a getter
 * and setter, and nothing derives or validates values, so the model reflects exactly what was set.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;

public class CommunityDetailModel implements Serializable {

    /**
     * Null until set; the getter hands back this same object, not a copy, so edits made through it
     * show in this model.
     */
    private CommunityDetailObject communityinfo;

    public CommunityDetailObject getCommunityinfo() {
        return communityinfo;
    }

    public void setCommunityinfo(CommunityDetailObject communityinfo) {
        this.communityinfo = communityinfo;
    }

    /**
     * A non-static inner class, so each instance keeps a hidden reference to an enclosing
     * CommunityDetailModel. It is created as outer.new CommunityDetailObject(), and serializing it
     * also writes that outer object, which works because the outer class is Serializable too.
     */
    public class CommunityDetailObject implements Serializable {
        private String name;
        private String intro;
        private String avatar;
        private String owner;
        /**
         * Permission and flag fields are plain ints with no named constants here; any that are
         * unset read as 0.
         */
        private int join_permit;
        /**
         * join_fee and benefits_num are Strings, not numbers, so arithmetic needs parsing, and an
         * unset value is null.
         */
        private String join_fee;
        private String join_reply_msg;
        private int join_reply_flag;
        private int publish_permit;
        private int members_permit;
        private int search_permit;
        private String share_link;
        private String ownername;
        private int roleplus1;
        private int members_num;
        private int moments_num;
        private String benefits_num;
        /**
         * id is a long, matching CommunityListModel.CommunityModel.id, so the two can be compared
         * directly.
         */
        private long id;
        private int top;
        /**
         * rank is an int here but a long in CommunityListModel.CommunityModel, so copying from
         * that class needs a narrowing cast.
         */
        private  int rank;
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public int getJoin_permit() {
            return join_permit;
        }

        public void setJoin_permit(int join_permit) {
            this.join_permit = join_permit;
        }

        public String getJoin_fee() {
            return join_fee;
        }

        public void setJoin_fee(String join_fee) {
            this.join_fee = join_fee;
        }

        public String getJoin_reply_msg() {
            return join_reply_msg;
        }

        public void setJoin_reply_msg(String join_reply_msg) {
            this.join_reply_msg = join_reply_msg;
        }

        public int getJoin_reply_flag() {
            return join_reply_flag;
        }

        public void setJoin_reply_flag(int join_reply_flag) {
            this.join_reply_flag = join_reply_flag;
        }

        public int getPublish_permit() {
            return publish_permit;
        }

        public void setPublish_permit(int publish_permit) {
            this.publish_permit = publish_permit;
        }

        public int getMembers_permit() {
            return members_permit;
        }

        public void setMembers_permit(int members_permit) {
            this.members_permit = members_permit;
        }

        public String getShare_link() {
            return share_link;
        }

        public void setShare_link(String share_link) {
            this.share_link = share_link;
        }

        public String getOwnername() {
            return ownername;
        }

        public void setOwnername(String ownername) {
            this.ownername = ownername;
        }

        public int getRoleplus1() {
            return roleplus1;
        }

        public void setRoleplus1(int roleplus1) {
            this.roleplus1 = roleplus1;
        }

        public int getMembers_num() {
            return members_num;
        }

        public void setMembers_num(int members_num) {
            this.members_num = members_num;
        }

        public int getMoments_num() {
            return moments_num;
        }

        public void setMoments_num(int moments_num) {
            this.moments_num = moments_num;
        }

        public String getBenefits_num() {
            return benefits_num;
        }

        public void setBenefits_num(String benefits_num) {
            this.benefits_num = benefits_num;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getSearch_permit() {
            return search_permit;
        }

        public void setSearch_permit(int search_permit) {
            this.search_permit = search_permit;
        }

        /**
         * Declared below the earlier getters, but these are ordinary instance fields like the rest
         * and also default to 0.
         */
        private int view_permit;
        private int share_permit;

        public int getView_permit() {
            return view_permit;
        }

        public void setView_permit(int view_permit) {
            this.view_permit = view_permit;
        }

        public int getShare_permit() {
            return share_permit;
        }

        public void setShare_permit(int share_permit) {
            this.share_permit = share_permit;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }


}
