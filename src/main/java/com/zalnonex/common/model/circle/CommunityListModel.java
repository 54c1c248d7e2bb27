/*
 * Serializable list response: the field commmunitys holds CommunityModel entries, each describing
 * one community with profile strings, owner id, join, publish, search and member permission ints,
 * counts, rank, id, top, join time and a selected flag. The outer accessors are named
 * getCommunityModelList and setCommunityModelList, while the field keeps the name commmunitys.
 * Every member is a plain field behind a getter and setter, apart from toString, which builds a
 * text dump of part of the fields.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;
import java.util.List;

public class CommunityListModel implements Serializable {

    /**
     * Null until set; getCommunityModelList returns this same list, so adding or removing entries
     * through it changes the model.
     */
    private List<CommunityModel>commmunitys;

    public List<CommunityModel> getCommunityModelList() {
        return commmunitys;
    }

    public void setCommunityModelList(List<CommunityModel> commmunitys) {
        this.commmunitys = commmunitys;
    }

    /**
     * Non-static inner class, like CommunityDetailObject: each entry holds a hidden reference to
     * its CommunityListModel and is built as outer.new CommunityModel(). Serializing one entry
     * therefore also writes the outer object and its whole list.
     */
    public class CommunityModel  implements Serializable{
        private String name;    // 群名字

        private String intro;   // 群简介

        private String avatar;      // 群头像key

        private String owner;       // 群主id

        private int join_permit;    // 入群权限

        /**
         * Kept as a String like benefits_num, so callers parse it for arithmetic and get null when
         * it is unset.
         */
        private String join_fee;   // 入群费

        private String join_reply_msg;      // 入群回复内容

        private int  join_reply_flag; // 入群回复标志

        /**
         * A long, and a field that CommunityDetailObject does not have.
         */
        private long join_time;       // 加入时间

        private int  publish_permit;  // 发帖权限

        private int  search_permit;   // 允许搜索

        private int  members_permit;  // 列成员权限

        private String share_link;    // 分享链接

        private int members_num;        // 群成员数

        private int moments_num;        // 群帖子数

        private String benefits_num;    // 群红包数

        /**
         * A long here, while CommunityDetailObject.rank is an int, so values above
         * Integer.MAX_VALUE do not fit there.
         */
        private long rank;              // 群随机值

        private long id;                // 群ID

        /**
         * Explicitly false, the same as the Java default; it changes through setSelected, and
         * toString leaves it out.
         */
        private boolean selected =false;

        private  int top;            // 置顶tag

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

        public long getRank() {
            return rank;
        }

        public void setRank(long rank) {
            this.rank = rank;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Prints twelve fields, name through share_link; join_time, the counts, benefits_num,
         * rank, id, selected and top are left out. Strings are quoted and null prints as 'null',
         * e.g. CommunityModel{name='A', intro='null', ...}.
         */
        @Override
        public String toString() {
            return "CommunityModel{" +
                    "name='" + name + '\'' +
                    ", intro='" + intro + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", owner='" + owner + '\'' +
                    ", join_permit=" + join_permit +
                    ", join_fee='" + join_fee + '\'' +
                    ", join_reply_msg='" + join_reply_msg + '\'' +
                    ", join_reply_flag=" + join_reply_flag +
                    ", publish_permit=" + publish_permit +
                    ", search_permit=" + search_permit +
                    ", members_permit=" + members_permit +
                    ", share_link='" + share_link + '\'' +
                    '}';
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public long getJoin_time() {
            return join_time;
        }

        public void setJoin_time(long join_time) {
            this.join_time = join_time;
        }
    }


}
