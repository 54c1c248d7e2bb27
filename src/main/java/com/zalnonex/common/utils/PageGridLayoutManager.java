/*
 * Grid layout manager for one menu page, with one span per column, taking its default item size
 * from the builder's MenuPageHelper.
 */
package com.zalnonex.common.utils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PageGridLayoutManager extends GridLayoutManager {
  private final PageListBuilder builder;
  
  public PageGridLayoutManager(PageListBuilder builder) {
    super(builder.getOuter().context, builder.getOuter().getColumnCount());
    if (builder == null) {
      throw new NullPointerException();
    } else {
      this.builder = builder;
    }
  }
  
  @Override
  public RecyclerView.LayoutParams generateDefaultLayoutParams() {
    // Children without layout params get the helper's fixed item width and height.
    return new RecyclerView.LayoutParams(this.builder.getOuter().getItemWidth(), this.builder.getOuter().getItemHeight());
  }
}
