/*
 * Builds SignInFragment2 instances that carry a method string. One factory, made during class
 * initialization, does this and also exposes the argument key, the two method values "login" and
 * "register", and the fragment's simple name.
 */
package com.zalnonex.common.fragment;

import android.os.Bundle;

public final class SignInFragment2Factory {

    public static SignInFragment2Factory instance = null;

    static {
        new SignInFragment2Factory();
    }

    private final String methodKey;
    private final String loginValue;
    private final String registerValue;
    private final String fragmentSimpleName;

    private SignInFragment2Factory() {
        instance = this;
        methodKey = "method";
        loginValue = "login";
        registerValue = "register";
        fragmentSimpleName = SignInFragment2.class.getSimpleName();
    }

    public String getMethodKey() {
        return methodKey;
    }

    public String getLoginValue() {
        return loginValue;
    }

    public String getRegisterValue() {
        return registerValue;
    }

    public String getFragmentSimpleName() {
        return fragmentSimpleName;
    }

    public SignInFragment2 newInstance(String method) {
        SignInFragment2 fragment = new SignInFragment2();

        Bundle args = new Bundle();
        // The method is stored as given under "method", with no check that it equals either of the
        // two values above.
        args.putString(getMethodKey(), method);
        fragment.setArguments(args);

        return fragment;
    }
}
