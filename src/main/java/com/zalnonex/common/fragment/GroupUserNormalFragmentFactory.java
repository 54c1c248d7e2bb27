/*
 * Builds GroupUserNormalFragment instances that carry a user id string, with one factory made
 * during class initialization that also gives out the fragment's fully qualified name and the
 * argument key.
 */
package com.zalnonex.common.fragment;

import android.os.Bundle;

public final class GroupUserNormalFragmentFactory {

    public static GroupUserNormalFragmentFactory instance = null;

    static {
        new GroupUserNormalFragmentFactory();
    }

    private final String fragmentName;
    private final String userIdArgKey;

    private GroupUserNormalFragmentFactory() {
        instance = this;
        this.fragmentName = GroupUserNormalFragment.class.getName();
        userIdArgKey = "ARGUMENT_USER_ID";
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public String getUserIdArgKey() {
        return userIdArgKey;
    }

    public GroupUserNormalFragment newInstance(String userId) {
        GroupUserNormalFragment fragment = new GroupUserNormalFragment();

        Bundle arguments = new Bundle();
        // Stored under "ARGUMENT_USER_ID"; a null userId is stored as null rather than rejected.
        arguments.putString(getUserIdArgKey(), userId);
        fragment.setArguments(arguments);

        return fragment;
    }
}
