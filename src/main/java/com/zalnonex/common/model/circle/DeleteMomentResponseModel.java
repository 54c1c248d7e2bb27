/*
 * Holds the mid of a deleted moment and a client_time value, both as Strings, stored and returned
 * unchanged.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;

public class DeleteMomentResponseModel implements Serializable {
	private String client_time;
	private String mid;

	public String getClient_time() {
		return client_time;
	}

	public void setClient_time(String client_time) {
		this.client_time = client_time;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}
}
