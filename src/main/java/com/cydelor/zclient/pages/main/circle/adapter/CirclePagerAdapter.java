/*
 * Supplies the circle screen's fragments to a ViewPager from a list copied at construction and
 * titles pages 0 and 1 from string resources. On a tablet that is not using the phone layout, page
 * 0 is narrowed to sidePageWidth so the next page shows beside it.
 */
package com.cydelor.zclient.pages.main.circle.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.utils.DeviceUtils;
import com.cydelor.zclient.utils.LayoutSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈
 */
public class CirclePagerAdapter extends FragmentPagerAdapter {
  private List<BaseFragment> fragments = new ArrayList<>();
  private Context context;
  private LayoutSpec layoutSpec;
  private float sidePageWidth;

  public CirclePagerAdapter(Context context, FragmentManager fm,
      LayoutSpec layoutSpec, float sidePageWidth, List<BaseFragment> fragments) {
    super(fm);
    this.context = context;
    this.layoutSpec = layoutSpec;
    this.sidePageWidth = sidePageWidth;
    this.fragments.clear();
    // Copies the references, so later changes to the caller's list do not change the pages.
    this.fragments.addAll(fragments);
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }


  @Override public float getPageWidth(int position) {
    // Width is a fraction of the pager, and the default is 1.0. With sidePageWidth 0.3, page 0
    // takes 30 percent and the first 70 percent of page 1 shows beside it.
    if (isSinglePage()) return super.getPageWidth(position);
    if (position == 0) {
      return sidePageWidth;
    } else {
      return super.getPageWidth(position);
    }
  }

  private boolean isSinglePage() {
    // Phones are always single page; tablets are single page only when layoutSpec is LAYOUT_PHONE.
    return DeviceUtils.isTablet(context) ? layoutSpec.equals(LayoutSpec.LAYOUT_PHONE):true;
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  public Fragment getFragment(int position) {
    // A position at or past the end returns null.
    if (position < fragments.size()) {
      return fragments.get(position);
    }

    return null;
  }


  int[] titleResIds = {R.string.circle_friend,R.string.community};

  @Nullable
  @Override
  public CharSequence getPageTitle(int position) {
    return context.getString(titleResIds[position]);
  }
}
