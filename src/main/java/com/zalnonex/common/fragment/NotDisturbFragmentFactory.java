/*
 * Keeps one factory, created when the class is initialized, that returns new NotDisturbFragment
 * objects without arguments and the fragment's fully qualified class name.
 */
package com.zalnonex.common.fragment;

public final class NotDisturbFragmentFactory {

    public static NotDisturbFragmentFactory instance = null;

    static {
        new NotDisturbFragmentFactory();
    }

    private final String fragmentName;

    private NotDisturbFragmentFactory() {
        instance = this;
        this.fragmentName = NotDisturbFragment.class.getName();
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public NotDisturbFragment newInstance() {
        NotDisturbFragment fragment = new NotDisturbFragment();

        return fragment;
    }
}
