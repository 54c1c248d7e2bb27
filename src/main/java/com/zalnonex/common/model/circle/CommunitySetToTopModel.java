/*
 * Wraps a list of CommunityListModel.CommunityModel entries and also declares its own nested
 * CommunityModel with name, intro, avatar, owner, join settings, permission flags and share link.
 * The accessors are named CommunityModelList while the field is communityList, so the JavaBeans
 * property name is communityModelList, not the field name. Unlike the rank model, neither class
 * here implements Serializable.
 */
package com.zalnonex.common.model.circle;

import java.util.List;

public class CommunitySetToTopModel {
    /**
     * The element type is CommunityListModel.CommunityModel, a different class from the
     * CommunityModel nested below, so instances of the nested type cannot be put in this list. The
     * field is public, so it can also be read or replaced without the accessors.
     */
    public List<CommunityListModel.CommunityModel> communityList;

    public List<CommunityListModel.CommunityModel> getCommunityModelList() {
        return communityList;
    }

    public void setCommunityModelList(List<CommunityListModel.CommunityModel> communityList) {
        this.communityList = communityList;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing CommunitySetToTopModel, as in
     * outer.new CommunityModel().
     */
    public class CommunityModel {
        private String avatar;
        private String intro;
        private int join_permit;
        /**
         * The fee is held as a String, not a number.
         */
        private String join_fee;
        private String join_reply_msg;
        private int join_reply_flag;
        private int publish_permit;
        private int search_permit;
        private int members_permit;
        private String name;
        private String owner;
        private String share_link;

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

        public int getSearch_permit() {
            return search_permit;
        }

        public void setSearch_permit(int search_permit) {
            this.search_permit = search_permit;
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
    }
}
