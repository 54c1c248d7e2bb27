/*
 * Fades a child of a CoordinatorLayout by how far a SwipeRefreshLayout sibling sits below it.
 * CoordinatorLayout calls onDependentViewChanged each time that sibling moves.
 */
package com.zalnonex.common.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 钱包页头部透明度随刷新布局位置变化
 */
public class WalletAccountBehavior extends CoordinatorLayout.Behavior<View> {

    private float maxOffset;

    public WalletAccountBehavior() {
    }

    public WalletAccountBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof SwipeRefreshLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {

        // The first gap seen becomes the reference distance, so the child starts fully
        // transparent; if that gap is 0 it stays 0 and is measured again on the next call.
        if (maxOffset == 0) {
            maxOffset = dependency.getY() - child.getHeight();
        }

        float dyY = dependency.getY() - child.getHeight();

        // A negative gap counts as 0, so once the sibling reaches the child's bottom the alpha is
        // exactly 1.
        dyY = (dyY < 0) ? 0 : dyY;

        // With maxOffset 200 and a gap of 50, alpha is 1 - 50/200 = 0.75; a zero reference skips
        // the division and shows the child fully.
        float alpha = (maxOffset == 0) ? 1 : 1 - (dyY / maxOffset);
        child.setAlpha(alpha);

        // Returning true tells CoordinatorLayout the child was changed.
        return true;
    }
}
