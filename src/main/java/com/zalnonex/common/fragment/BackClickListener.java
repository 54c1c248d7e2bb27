/*
 * Toolbar navigation click handler that forwards each click to onBackPressed of the fragment
 * reached through its NotDisturbFragment$$anonfun$onViewCreated$1 owner.
 */
package com.zalnonex.common.fragment;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    private final NotDisturbFragment$$anonfun$onViewCreated$1 $outer;

    public BackClickListener(NotDisturbFragment$$anonfun$onViewCreated$1 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }

    @Override
    public void onClick(View view) {
        $outer.getFragment().onBackPressed();
    }
}
