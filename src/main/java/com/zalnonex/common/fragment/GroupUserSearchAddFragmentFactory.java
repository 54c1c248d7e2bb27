/*
 * Builds GroupUserSearchAddFragment instances that carry a list of SearchUserInfo entries,
 * returned typed as a plain Fragment, from one factory made during class initialization.
 */
package com.zalnonex.common.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalnonex.common.model.SearchUserInfo;

import java.util.ArrayList;

public final class GroupUserSearchAddFragmentFactory {

    public static GroupUserSearchAddFragmentFactory instance = null;

    static {
        new GroupUserSearchAddFragmentFactory();
    }

    private String fragmentSimpleName;

    private GroupUserSearchAddFragmentFactory() {
        instance = this;
        fragmentSimpleName = GroupUserSearchAddFragment.class.getSimpleName();
    }

    public String getFragmentSimpleName() {
        return fragmentSimpleName;
    }

    public Fragment newInstance(ArrayList<SearchUserInfo> data) {
        Bundle bundle = new Bundle();
        // ArrayList is Serializable, but every SearchUserInfo inside must be serializable too once
        // the arguments are saved; the key is "mOratorData".
        bundle.putSerializable("mOratorData", data);
        GroupUserSearchAddFragment fragment = new GroupUserSearchAddFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
