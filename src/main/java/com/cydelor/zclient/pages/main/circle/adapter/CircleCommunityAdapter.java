/*
 * Moment list adapter for the community feed. It reuses CircleRecyclerAdapter's binding and then
 * hides the share-count view on every item.
 */
package com.cydelor.zclient.pages.main.circle.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnonex.common.model.circle.MomentDetailModel;
import com.cydelor.zclient.circle.R;

import java.util.List;

public class CircleCommunityAdapter extends CircleRecyclerAdapter {

  public CircleCommunityAdapter(FragmentManager fm, List<MomentDetailModel> list,
                                Context mContext, CircleRecyclerViewPagerAdapter.PageItemClickListener pageItemClickListener) {
    super(fm, list, mContext, pageItemClickListener);
  }

  @Override
  protected void convertCommonUI(BaseViewHolder helper, MomentDetailModel item) {
    // The base binding runs first so that it cannot undo the hiding; setGone with false sets the
    // view to GONE.
    super.convertCommonUI(helper, item);
    helper.setGone(R.id.tv_share_count, false);
  }

}
