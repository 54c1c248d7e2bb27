/*
 * Builds FriendRequestListFragment instances that carry a selected user id as a string argument,
 * from one factory made during class initialization.
 */
package com.zalnonex.common.fragment;

import android.os.Bundle;

import com.cydelor.model.UserId;

public final class FriendRequestListFragmentFactory {

    public static FriendRequestListFragmentFactory instance = null;

    static {
        new FriendRequestListFragmentFactory();
    }

    private final String selectedUserArgKey;
    private final String fragmentName;

    private FriendRequestListFragmentFactory() {
        instance = this;
        this.fragmentName = FriendRequestListFragment.class.getName();
        selectedUserArgKey = "ARG_SELECTED_USER";
    }

    public String getSelectedUserArgKey() {
        return selectedUserArgKey;
    }

    public FriendRequestListFragment newInstance(UserId userId) {
        FriendRequestListFragment fragment = new FriendRequestListFragment();

        Bundle args = new Bundle();
        // The id is stored as the string from userId.str() under "ARG_SELECTED_USER", the same key
        // getSelectedUserArgKey() returns; a null userId throws NullPointerException here.
        args.putString(getSelectedUserArgKey(), userId.str());
        fragment.setArguments(args);

        return fragment;
    }
}
