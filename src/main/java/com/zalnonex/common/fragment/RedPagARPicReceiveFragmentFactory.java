/*
 * Builds RedPagARPicReceiveFragment instances that carry a red bag id and a picture path, from one
 * factory made during class initialization.
 */
package com.zalnonex.common.fragment;

import android.os.Bundle;

public final class RedPagARPicReceiveFragmentFactory {

    public static RedPagARPicReceiveFragmentFactory instance = null;

    static {
        new RedPagARPicReceiveFragmentFactory();
    }

    private final String fragmentSimpleName;

    private RedPagARPicReceiveFragmentFactory() {
        instance = this;
        // Read from this factory's own class, giving "RedPagARPicReceiveFragmentFactory".
        this.fragmentSimpleName = this.getClass().getSimpleName();
    }

    public String getFragmentSimpleName() {
        return fragmentSimpleName;
    }

    public RedPagARPicReceiveFragment newInstance(long redbagId, String arpicPath) {
        RedPagARPicReceiveFragment fragment = new RedPagARPicReceiveFragment();

        //		通过bundle 传输数据
        Bundle bundle = new Bundle();
        // Keys are the literals "redbag_id" (long) and "arpic_path" (string), and neither has a
        // getter.
        bundle.putLong("redbag_id", redbagId);
        bundle.putString("arpic_path", arpicPath);
        fragment.setArguments(bundle);

        return fragment;
    }
}
