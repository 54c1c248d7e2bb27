/*
 * Moment list adapter for the home page. It binds each item through CircleRecyclerAdapter's own
 * convert by way of convertItem, and keeps a compactMode flag given at construction.
 */
package com.cydelor.zclient.pages.main.circle.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnonex.common.model.circle.MomentDetailModel;

import java.util.List;

public class CircleHomePageListMomentsAdapter extends CircleRecyclerAdapter {

  private boolean compactMode;

  @Override
  protected void convert(BaseViewHolder helper, MomentDetailModel item) {
    // Goes through convertItem so that a subclass can change the binding by overriding that one
    // method.
    convertItem(helper, item);
  }

  public CircleHomePageListMomentsAdapter(FragmentManager fm, List<MomentDetailModel> list,
                                          Context mContext, CircleRecyclerViewPagerAdapter.PageItemClickListener pageItemClickListener, boolean compactMode) {
    super(fm, list, mContext, pageItemClickListener);
    this.compactMode = compactMode;
  }

  protected void convertItem(BaseViewHolder helper, MomentDetailModel item) {
    // Calls the parent's convert directly; calling this.convert here would loop back into
    // convertItem.
    super.convert(helper, item);

  }
}
