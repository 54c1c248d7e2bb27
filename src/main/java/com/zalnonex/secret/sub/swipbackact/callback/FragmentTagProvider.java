package com.zalnonex.secret.sub.swipbackact.callback;

/** A fragment that names the tag (session) it was opened for. */
public interface FragmentTagProvider {
    String getFragmentTag();
}
