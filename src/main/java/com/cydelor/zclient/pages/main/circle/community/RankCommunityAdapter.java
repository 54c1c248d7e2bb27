/*
 * Serves the ranking pager from a fixed list of TitleFragments. The list order gives the page
 * order, and each tab's text is the title set on its fragment.
 */
package com.cydelor.zclient.pages.main.circle.community;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The ranking screen's pages, in list order, each tab titled by its page.
 */
public class RankCommunityAdapter extends FragmentPagerAdapter {
    private final List<TitleFragment> fragments;

    public RankCommunityAdapter(List<TitleFragment> fragments, FragmentManager fm) {
        // Only the page on screen is resumed.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Gives null when setTitle was never called on that fragment.
        return fragments.get(position).getTitle();
    }
}
