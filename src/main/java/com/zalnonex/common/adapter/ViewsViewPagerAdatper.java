/*
 * Pager adapter over a fixed list of ready-made views. A page is added to the container when the
 * pager asks for it and removed when it is destroyed. Each page's key object is the view itself.
 */
package com.zalnonex.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewsViewPagerAdatper extends PagerAdapter {

    private List<View> views;

    public ViewsViewPagerAdatper(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Works because instantiateItem returns the view itself as the page key.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is added without a prior removal, so each view must not already have a parent
        // when its page is created.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the same list view lets it be added again when the page is instantiated later.
        container.removeView(views.get(position));
    }
}
