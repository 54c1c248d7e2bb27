/*
 * Pager adapter with two red-envelope tabs for one conversation: lucky at position 0 and
 * fixed-amount at position 1. Tab titles are read from resources once in the constructor.
 * Fragments are created lazily, each with the conversation id, and cached by position so the same
 * instance is returned on later calls.
 */
package com.zalnonex.common.adapter;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalnonex.common.fragment.FixedAmountRedEnvelopeFragment;
import com.zalnonex.common.fragment.LuckyRedEnvelopeFragment;
import com.cydelor.model.RConvId;
import com.cydelor.zclient.R;
import com.cydelor.zclient.pages.BaseFragment;

public class TabAdapter extends FragmentPagerAdapter {

    private Context context;
    private final String[] titles;
    /**
     * Keyed by tab position; entries are never removed, so each tab's fragment is created at most
     * once per adapter.
     */
    private SparseArray<Fragment> fragmentCache = new SparseArray<>();
    private RConvId conversationId;


    public TabAdapter(Context context, FragmentManager fm, RConvId conversationId) {
        super(fm);
        this.context = context;
        this.conversationId = conversationId;
        titles = new String[]{
                this.context.getResources().getString(R.string.conversation_lucky_red_packet),
                this.context.getResources().getString(R.string.conversation_fixed_red_packet)
        };
    }

    @Override
    public Fragment getItem(int position) {

        // Returns the cached fragment first, so an instance is never created twice for the same
        // position.
        if (fragmentCache.get(position) != null) {
            return fragmentCache.get(position);
        }

        // getCount is 2, so the pager only requests positions 0 and 1, which map to the two
        // envelope types.
        BaseFragment fragment = null;
        if (position == 0) {
            fragment = LuckyRedEnvelopeFragment.newInstance(conversationId);
        } else if (position == 1) {
            fragment = FixedAmountRedEnvelopeFragment.newInstance(conversationId);
        }
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // The tab count follows the titles array, so adding a tab needs both a title here and a
        // branch in getItem.
        return titles.length;
    }

    //设置每个item的标题，
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


}
