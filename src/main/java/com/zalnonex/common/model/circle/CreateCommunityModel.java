/*
 * Describes a created community: its numeric id, a name-duplicate flag, creation time and avatar
 * URL as strings, and a nested CommunityDetailModel.CommunityDetailObject with the full details,
 * all stored and returned without checks.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;

public class CreateCommunityModel implements Serializable {
	private long id;
	/**
	 * Held as an int flag rather than a boolean.
	 */
	private int nameduplicate;//是否重名
	/**
	 * Kept as a String, so nothing here parses or validates the time format.
	 */
	private String create_time;//时间
	private String avatar_url;//头像
	private CommunityDetailModel.CommunityDetailObject communityinfo;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getNameduplicate() {
		return nameduplicate;
	}

	public void setNameduplicate(int nameduplicate) {
		this.nameduplicate = nameduplicate;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getAvatar_url() {
		return avatar_url;
	}

	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}

	public CommunityDetailModel.CommunityDetailObject getCommunityinfo() {
		return communityinfo;
	}

	public void setCommunityinfo(CommunityDetailModel.CommunityDetailObject communityinfo) {
		this.communityinfo = communityinfo;
	}
}
