/*
 * Builds SelectUserShareGroupFragment instances that carry a share URL string. One factory, made
 * during class initialization, does this and also exposes the fragment's fully qualified name and
 * the argument key.
 */
package com.zalnonex.common.fragment;

import android.os.Bundle;

public final class SelectUserShareGroupFragmentFactory {

    public static SelectUserShareGroupFragmentFactory instance = null;

    static {
        new SelectUserShareGroupFragmentFactory();
    }

    private final String fragmentName;
    private final String shareUrlKey;

    private SelectUserShareGroupFragmentFactory() {
        instance = this;
        this.fragmentName = SelectUserShareGroupFragment.class.getName();
        shareUrlKey = "share_url";
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public String getShareUrlKey() {
        return shareUrlKey;
    }

    public SelectUserShareGroupFragment newInstance(String shareUrl) {
        SelectUserShareGroupFragment fragment = new SelectUserShareGroupFragment();

        Bundle args = new Bundle();
        // Stored under "share_url", the value getShareUrlKey() returns, so reading code can use
        // the getter instead of the literal.
        args.putString(getShareUrlKey(), shareUrl);
        fragment.setArguments(args);

        return fragment;
    }
}
