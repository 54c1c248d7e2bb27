/*
 * Holds a ranked list of communities: the outer model wraps a List of CommunityRankObject entries,
 * and each entry carries one community's profile, join and permission settings, counts and share
 * link. Everything is a plain field behind a getter and setter, with no checks or derived values,
 * so whatever is set, including null, is returned as it was set.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;
import java.util.List;

/**
 * Must stay Serializable for the entries to serialize, because each non-static CommunityRankObject
 * carries a reference to its enclosing CommunityRankModel that is written along with it.
 */
public class CommunityRankModel implements Serializable {
	/**
	 * setCommmunitys stores the given list itself and getCommmunitys returns that same list, so
	 * changes made through either reference show up in the other.
	 */
	private List<CommunityRankObject> commmunitys;

	public List<CommunityRankObject> getCommmunitys() {
		return commmunitys;
	}

	public void setCommmunitys(List<CommunityRankObject> commmunitys) {
		this.commmunitys = commmunitys;
	}

	/**
	 * Non-static inner class, so an entry can only be created from an existing model, as in
	 * model.new CommunityRankObject().
	 */
	public class CommunityRankObject implements Serializable {
		private String avatar;
		/**
		 * No equals or hashCode is defined, so two entries with the same id are still different
		 * objects in lists and sets.
		 */
		private long id;
		private String intro;
		private int join_permit;
		/**
		 * The fee is held as a String, not a number, so any arithmetic on it needs parsing first.
		 */
		private String join_fee;
		private String join_reply_msg;
		private int join_reply_flag;
		private int publish_permit;
		private int search_permit;
		private int members_permit;
		/**
		 * Kept as a float, while the other numeric fields are int or long.
		 */
		private float weight;//社区质量
		private int members_num;//成员人数
		private int moments_num;//动态数量
		/**
		 * Held as a String while members_num and moments_num are int, so comparing or summing it
		 * with them needs a conversion.
		 */
		private String benefits_num;//权益
		private String name;
		private String owner;
		private String share_link;//分享链接地址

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

		public float getWeight() {
			return weight;
		}

		public void setWeight(float weight) {
			this.weight = weight;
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

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}
	}
}
