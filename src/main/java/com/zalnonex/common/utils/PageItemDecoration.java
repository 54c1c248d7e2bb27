/*
 * Item decoration that puts the MenuPageHelper's row spacing above every item of a menu page.
 */
package com.zalnonex.common.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PageItemDecoration extends RecyclerView.ItemDecoration {
  private final PageListBuilder builder;
  
  public PageItemDecoration(PageListBuilder builder) {
    if (builder == null) {
      throw new NullPointerException();
    } else {
      this.builder = builder;
    }
  }
  
  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // The super call zeroes outRect, so only the top offset is set, and it applies to the first
    // row too.
    outRect.top = this.builder.getOuter().getRowSpacing();
  }
}
