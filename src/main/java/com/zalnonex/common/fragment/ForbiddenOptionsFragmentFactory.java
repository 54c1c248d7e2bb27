/*
 * Builds ForbiddenOptionsFragment instances that carry an int duration in their argument bundle.
 * One factory, created during class initialization, does this and also exposes the fragment's
 * simple name and a default duration of 0.
 */
package com.zalnonex.common.fragment;

import android.os.Bundle;

public final class ForbiddenOptionsFragmentFactory {

    public static ForbiddenOptionsFragmentFactory instance = null;

    static {
        new ForbiddenOptionsFragmentFactory();
    }

    private final String fragmentSimpleName;
    private final String durationKey;

    private ForbiddenOptionsFragmentFactory() {
        instance = this;
        this.fragmentSimpleName = ForbiddenOptionsFragment.class.getSimpleName();
        durationKey = "params_duration";
    }

    public String getFragmentSimpleName() {
        return fragmentSimpleName;
    }

    private String getDurationKey() {
        return durationKey;
    }

    public ForbiddenOptionsFragment newInstance(int duration) {
        ForbiddenOptionsFragment fragment = new ForbiddenOptionsFragment();

        Bundle args = new Bundle();
        // The duration sits under "params_duration"; that key and its getter are private, so only
        // this class can name it.
        args.putInt(getDurationKey(), duration);
        fragment.setArguments(args);

        return fragment;
    }

    public int getDefaultDuration() {
        return 0;
    }
}
