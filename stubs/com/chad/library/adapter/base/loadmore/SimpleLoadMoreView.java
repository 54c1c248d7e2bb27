/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x: the default paging footer. It has no layout
 * resource of its own; the adapter builds a plain footer row for it.
 */
package com.chad.library.adapter.base.loadmore;

public final class SimpleLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return 0;
    }

    @Override
    protected int getLoadFailViewId() {
        return 0;
    }

    @Override
    protected int getLoadEndViewId() {
        return 0;
    }
}
