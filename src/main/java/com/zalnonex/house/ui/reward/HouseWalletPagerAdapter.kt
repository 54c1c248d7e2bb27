/*
 * Supplies the two wallet pages to a ViewPager, the all-details list and the my-reward list, both
 * built with the same user. Under BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen
 * reaches the resumed state.
 */
package com.zalnonex.house.ui.reward

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zalnonex.house.R
import com.zalnonex.house.beans.UserInfo

@SuppressLint("WrongConstant")
class HouseWalletPagerAdapter(fm: FragmentManager, private val viewPager: ViewPager?, private val userInfo: UserInfo?) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragmentManager: FragmentManager = fm

    override fun getCount(): Int {
        return 2
    }

    /**
     * Any position other than 1 gets the all-details fragment, so positions outside 0..1 fall back
     * to page 0's type.
     */
    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            HouseAllDetailsFragment.newInstance(userInfo)
        } else if (position == 1) {
            HouseMyRewardFragment.newInstance(userInfo)
        } else {
            HouseAllDetailsFragment.newInstance(userInfo)
        }
    }

    /**
     * Titles come from the ViewPager's context, so a null viewPager gives null titles for both
     * pages; other positions get an empty string.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        val title = if (position == 0) {
                viewPager?.context?.getString(R.string.house_reward_wallet_balance_text)
            } else if (position == 1) {
                viewPager?.context?.getString(R.string.house_reward_spending_tip_text)
            } else {
                ""
            }
        return title
    }
}
