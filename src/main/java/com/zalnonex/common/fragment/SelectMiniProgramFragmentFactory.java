/*
 * Builds SelectMiniProgramFragment instances that carry a group name. One factory, made during
 * class initialization, does this and also holds the fragment's simple name and a set of fixed
 * argument keys and values.
 */
package com.zalnonex.common.fragment;

import android.os.Bundle;

public final class SelectMiniProgramFragmentFactory {

    public static SelectMiniProgramFragmentFactory instance = null;

    static {
        new SelectMiniProgramFragmentFactory();
    }

    private final String fragmentSimpleName;
    private final String groupNameKey;
    private final String openTypeKey;
    private final String createValue;
    private final String editValue;
    private final String topAppsKey;
    private final String appsKey;

    /**
     * Every key and value is fixed here once, such as "group_name", "open_type" with "create" or
     * "edit", "top_apps" and "apps"; only the group name key has a getter.
     */
    private SelectMiniProgramFragmentFactory() {
        instance = this;
        fragmentSimpleName = SelectMiniProgramFragment.class.getSimpleName();
        groupNameKey = "group_name";
        openTypeKey = "open_type";
        createValue = "create";
        editValue = "edit";
        topAppsKey = "top_apps";
        appsKey = "apps";
    }

    public String getFragmentSimpleName() {
        return fragmentSimpleName;
    }

    public String getGroupNameKey() {
        return groupNameKey;
    }

    public SelectMiniProgramFragment newInstance(String groupName) {
        SelectMiniProgramFragment fragment = new SelectMiniProgramFragment();

        Bundle args = new Bundle();
        args.putString(getGroupNameKey(), groupName);
        fragment.setArguments(args);

        return fragment;
    }
}
