package com.zalnonex.secret.sub.swipbackact.base;

import androidx.fragment.app.Fragment;

/** A fragment that may take the back key before its activity does. */
public class SwipeBackFragment extends Fragment {

    /** True when the fragment handled back itself; the activity then does nothing more. */
    public boolean onBackPressed() {
        return false;
    }
}
