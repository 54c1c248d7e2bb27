/*
 * Keeps one factory, created during class initialization, that returns new PreferencesUserFragment
 * objects without arguments and the fragment's fully qualified name, such as
 * com.zalnonex.common.fragment.PreferencesUserFragment.
 */
package com.zalnonex.common.fragment;

public final class PreferencesUserFragmentFactory {

    public static PreferencesUserFragmentFactory instance = null;

    static {
        new PreferencesUserFragmentFactory();
    }

    private final String fragmentName;

    private PreferencesUserFragmentFactory() {
        instance = this;
        this.fragmentName = PreferencesUserFragment.class.getName();
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public PreferencesUserFragment newInstance() {
        PreferencesUserFragment fragment = new PreferencesUserFragment();

        return fragment;
    }
}
