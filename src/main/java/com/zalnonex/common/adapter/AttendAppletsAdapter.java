package com.zalnonex.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalnonex.common.fragment.TitleBaseFragment;

import java.util.List;

/**
 * The pages of the applets screen: one fragment per tab, each tab titled with its fragment's own
 * title (opened applets, discover).
 */
public class AttendAppletsAdapter extends FragmentPagerAdapter {
    private final List<TitleBaseFragment> fragments;

    public AttendAppletsAdapter(FragmentManager fm, List<TitleBaseFragment> fragments) {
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
        return fragments.get(position).getTabTitle();
    }
}
