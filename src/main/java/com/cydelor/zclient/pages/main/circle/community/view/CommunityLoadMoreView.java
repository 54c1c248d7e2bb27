package com.cydelor.zclient.pages.main.circle.community.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.cydelor.zclient.circle.R;

/**
 * The paging footer of the circle lists: loading, failed (tap to retry) and "no more".
 */
public class CommunityLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.view_circle_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
