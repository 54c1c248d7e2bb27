/*
 * Singleton holding the fixed values for the friend-picking fragment and building that fragment
 * with its arguments.
 */
package com.zalnonex.meeting.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zalnonex.house.beans.FriendBundleBean;

public final class MeetingSelectFriendRouter {
    public static MeetingSelectFriendRouter INSTANCE;

    static {
        INSTANCE = new MeetingSelectFriendRouter();
    }

    /**
     * Simple class name without package, "MeetingSelectFriendFragment".
     */
    private final String fragmentName = MeetingSelectFriendFragment.class.getSimpleName();
    private final int maxCount = 50;
    private final String friendBundleKey = "key_friend_bundle";

    private MeetingSelectFriendRouter() {
        INSTANCE = this;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getFriendBundleKey() {
        return friendBundleKey;
    }

    public MeetingSelectFriendFragment createFragment(@NonNull FriendBundleBean friendBundleBean) {
        MeetingSelectFriendFragment fragment = new MeetingSelectFriendFragment();
        Bundle bundle = new Bundle();
        // Each call builds a new fragment and Bundle; the bean is stored as a Parcelable under the
        // key getFriendBundleKey returns, so anything reading the fragment's arguments must use
        // that same key.
        bundle.putParcelable(getFriendBundleKey(), friendBundleBean);
        fragment.setArguments(bundle);
        return fragment;
    }

}
