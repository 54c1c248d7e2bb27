/*
 * Holds one integer value, exposed only through a getter and setter.
 */
package com.zalnonex.common.model.circle;

public class QuitCommunityModel {
    private int communityonwerquite;

    public int getCommunityonwerquite() {
        return communityonwerquite;
    }

    public void setCommunityonwerquite(int communityonwerquite) {
        this.communityonwerquite = communityonwerquite;
    }
}
