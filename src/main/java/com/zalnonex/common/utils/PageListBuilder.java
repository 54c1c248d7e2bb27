/*
 * Scala function of a page index that builds one menu page into its MenuPageHelper. It records
 * whether the page is the current one. It then creates an adapter limited to that page's slice of
 * menu items and puts it in a new RecyclerView with a PageGridLayoutManager and a
 * PageItemDecoration, both of which read sizes back through this builder. Finally it appends the
 * adapter and the view to the helper.
 */
package com.zalnonex.common.utils;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnonex.common.adapter.ConvMgrTabListMenuAdp;

import scala.Serializable;
import scala.runtime.AbstractFunction1$mcVI$sp;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

final public class PageListBuilder extends AbstractFunction1$mcVI$sp implements Serializable {
  public static final long serialVersionUID = 0L;
  final private MenuPageHelper outer;
  private final int currentPage;
  
  public PageListBuilder(MenuPageHelper outer, int currentPage) {
    if (outer == null) {
      throw new NullPointerException();
    } else {
      this.outer = outer;
      this.currentPage = currentPage;
    }
  }
  
  public MenuPageHelper getOuter() {
    return this.outer;
  }
  
  @Override
  public final BoxedUnit apply(Object pageIndex) {
    this.apply(BoxesRunTime.unboxToInt(pageIndex));
    return BoxedUnit.UNIT;
  }
  
  public final void apply(int pageIndex) {
    this.apply$mcVI$sp(pageIndex);
  }
  
  public void apply$mcVI$sp(int pageIndex) {
    if (pageIndex == this.currentPage) {
      this.outer.getPageSelections().add(pageIndex, BoxesRunTime.boxToBoolean(true));
    } else {
      this.outer.getPageSelections().add(pageIndex, BoxesRunTime.boxToBoolean(false));
    }
    
    // A page holds the items left after earlier pages, capped at one full page: with 11 items, 4
    // columns and 2 rows, page 0 gets min(11, 8) = 8 and page 1 gets min(3, 8) = 3.
    int cellCountOfCurrentPage = Math.min(this.outer.menuItems.size() - this.outer.getColumnCount() * this.outer.getRowCount() * pageIndex, this.outer.getColumnCount() * this.outer.getRowCount());
    ConvMgrTabListMenuAdp adapter = new ConvMgrTabListMenuAdp(this.outer.context, this.outer.getMenuType(), this.outer.getColumnCount(), this.outer.getItemWidth(), this.outer.getItemStyle(), this.outer.menuItems);
    // The slice starts at columns × rows × pageIndex, so page 1 in that example starts at item 8.
    adapter.setPageRange(this.outer.getColumnCount() * this.outer.getRowCount() * pageIndex, cellCountOfCurrentPage);
    RecyclerView pageView = new RecyclerView(this.outer.context);
    pageView.setLayoutManager(new PageGridLayoutManager(this));
    pageView.addItemDecoration(new PageItemDecoration(this));
    pageView.setAdapter(adapter);
    adapter.setOnMenuItemClickListener(this.outer.getOnMenuItemClickListener());
    this.outer.getPageAdapters().add(adapter);
    this.outer.getPageContainer().addView(pageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }
}
