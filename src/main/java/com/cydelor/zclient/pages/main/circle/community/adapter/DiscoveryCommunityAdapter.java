/*
 * Adapter for the community home feed. It binds each item through CircleRecyclerAdapter and then
 * hides the share count, the more button and the lord marker.
 */
package com.cydelor.zclient.pages.main.circle.community.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnonex.common.model.circle.MomentDetailModel;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.adapter.CircleRecyclerAdapter;

/**
 * @Description: 社区发布的首页适配器
 */
public class DiscoveryCommunityAdapter extends CircleRecyclerAdapter {

    @Override
    protected void convertCommonUI(BaseViewHolder viewHolder, MomentDetailModel item) {
        // super runs first so that these setGone(false) calls, which set the views to GONE,
        // override whatever the parent binding made visible.
        super.convertCommonUI(viewHolder, item);
        //转发数量
        viewHolder.setGone(R.id.tv_share_count, false);
        //三个点的删除
        viewHolder.setGone(R.id.tv_more, false);
        //群主显示
        viewHolder.setGone(R.id.is_lord, false);
    }

    /**
     * Passes four nulls to the parent. Being protected, it can be called only from this package or
     * from subclasses.
     */
    protected DiscoveryCommunityAdapter() {
        super(null, null, null, null);
    }
}
