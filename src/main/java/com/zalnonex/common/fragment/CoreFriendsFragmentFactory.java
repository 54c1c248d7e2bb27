/*
 * Holds one factory, created when the class is first initialized, that hands out argument-free
 * CoreFriendsFragment objects and the fragment's fully qualified class name, for example
 * com.zalnonex.common.fragment.CoreFriendsFragment.
 */
package com.zalnonex.common.fragment;

public final class CoreFriendsFragmentFactory {

    public static CoreFriendsFragmentFactory instance = null;

    static {
        new CoreFriendsFragmentFactory();
    }

    private final String fragmentName;

    private CoreFriendsFragmentFactory() {
        instance = this;
        this.fragmentName = CoreFriendsFragment.class.getName();
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public CoreFriendsFragment newInstance() {
        CoreFriendsFragment fragment = new CoreFriendsFragment();

        return fragment;
    }
}
