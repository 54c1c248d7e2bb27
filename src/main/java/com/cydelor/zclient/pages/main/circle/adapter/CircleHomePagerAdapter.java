/*
 * Gives a ViewPager a user's two moment pages, the photo grid and the list, each a new fragment
 * built for the same user id that the adapter received.
 */
package com.cydelor.zclient.pages.main.circle.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cydelor.zclient.pages.main.circle.CircleHomePageGridMomentsFragment;
import com.cydelor.zclient.pages.main.circle.CircleHomePageListMomentsFragment;

/**
 * The two pages of a user's moments page: 0 the photo grid, 1 the list.
 */
public class CircleHomePagerAdapter extends FragmentPagerAdapter {
    private final String userId;

    public CircleHomePagerAdapter(FragmentManager fm, String userId) {
        // Only the page on screen is resumed and the other stays started, so work tied to onResume
        // runs just for the visible page.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.userId = userId;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the list page; getCount keeps positions to 0 and 1.
        return position == 0 ? CircleHomePageGridMomentsFragment.newInstance(userId)
                : CircleHomePageListMomentsFragment.newInstance(userId);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
