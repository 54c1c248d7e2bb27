/*
 * Keeps one factory, created during class initialization, that returns argument-free
 * SearchFragment objects, the fragment's fully qualified name and a default count of 10.
 */
package com.zalnonex.common.fragment;

public final class SearchFragmentFactory {

    public static SearchFragmentFactory instance = null;

    static {
        new SearchFragmentFactory();
    }

    private final String fragmentName;

    private final int defaultCount;

    private SearchFragmentFactory() {
        instance = this;
        this.fragmentName = SearchFragment.class.getName();
        defaultCount = 10;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public int getDefaultCount() {
        return defaultCount;
    }

    public SearchFragment newInstance() {
        // The default count of 10 is not attached to the new fragment.
        SearchFragment fragment = new SearchFragment();

        return fragment;
    }
}
