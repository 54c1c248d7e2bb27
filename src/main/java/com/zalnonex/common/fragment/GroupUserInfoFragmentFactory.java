/*
 * Builds GroupUserInfoFragment instances with one boolean argument and exposes the fragment's
 * fully qualified name, through a single factory made when the class is initialized.
 */
package com.zalnonex.common.fragment;

import android.os.Bundle;

public final class GroupUserInfoFragmentFactory {

    public static GroupUserInfoFragmentFactory instance = null;

    static {
        new GroupUserInfoFragmentFactory();
    }

    private final String fragmentName;

    private GroupUserInfoFragmentFactory() {
        instance = this;
        this.fragmentName = GroupUserInfoFragment.class.getName();
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public GroupUserInfoFragment newInstance(boolean allowShowAddFriend) {
        GroupUserInfoFragment fragment = new GroupUserInfoFragment();

        Bundle args = new Bundle();
        // This key is a bare literal with no getter, so any code reading it must spell it
        // identically.
        args.putBoolean("allowShowAddFriend", allowShowAddFriend);
        fragment.setArguments(args);

        return fragment;
    }
}
