/*
 * Screen with a toolbar and a ViewPager of two titled community-ranking pages, with tabs linked to
 * the pager. onCreate inflates the layout, initViews looks up the views and wires the toolbar,
 * then setupViewPager builds the pages and attaches the adapter and tabs. The order matters
 * because setupViewPager uses the viewPager and tabLayout fields that initViews assigns.
 */
package com.cydelor.zclient.pages.main.circle.community;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;

import java.util.ArrayList;
import java.util.List;

public class RankCommunityActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private RankCommunityAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_ranking);
        initViews();
        // Must follow initViews; before it, viewPager and tabLayout are still null.
        setupViewPager();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) ViewFinder.findView(this, R.id.toolbar);
        viewPager = (ViewPager) ViewFinder.findView(this, R.id.viewpager);
        tabLayout = (TabLayout) ViewFinder.findView(this, R.id.tab_layout);
        // The toolbar's navigation icon closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setupViewPager() {
        // Page order in this list is the tab order: the rank list first, the active-community list
        // second.
        List<TitleFragment> list = new ArrayList<>();
        list.add(Top100Fragment.newInstance(getResources().getString(R.string.top_100_community)));
        list.add(ActiveCommunityFragment.newInstance(getResources().getString(R.string.active_new_group)));
        adapter = new RankCommunityAdapter(list, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the tabs are built from the adapter the pager already holds.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Returns true to enable swipe-back for this screen in the base activity.
     */
    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
