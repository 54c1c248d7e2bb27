/*
 * Linear layout manager that gives children without layout params a fixed size from its
 * ItemSizeSpec, converted to int. While no spec is set, it falls back to the default params.
 */
package com.zalnonex.common.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class SizedLinearLayoutManager extends LinearLayoutManager {
  private ItemSizeSpec sizing;
  
  @Override
  public RecyclerView.LayoutParams generateDefaultLayoutParams() {
    if (this.sizing == null) {
      return super.generateDefaultLayoutParams();
    }
    return new RecyclerView.LayoutParams((int) this.sizing.getItemWidth(), (int) this.sizing.getItemHeight());
  }
  
  protected SizedLinearLayoutManager() {
    super(null);
  }
}
