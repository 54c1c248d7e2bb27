/*
 * Carries one invite hash string, reachable both as a public field and through its getter and
 * setter.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;

public class CreateCommunityInviteHashModel implements Serializable {
	public String invitehash;

	public String getInvitehash() {
		return invitehash;
	}

	public void setInvitehash(String invitehash) {
		this.invitehash = invitehash;
	}
}
