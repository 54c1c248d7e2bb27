/*
 * Holds a fixed key string behind one instance, which the static initializer creates and stores in
 * the public instance field.
 */
package com.zalnonex.common.config;

public final class CommunityIdHolder {

    private final String communityIdKey = "communtity_id";

    private CommunityIdHolder() {
        instance = this;
    }

    public static CommunityIdHolder instance = null;

    static {
        new CommunityIdHolder();
    }

    public String getCommunityIdKey() {
        return communityIdKey;
    }
}
