/*
 * Runs a two-page tab pager in which page 0 is a kick-list fragment and every other page is a
 * blacklist fragment. The adapter holds one BlackKickBean and pushes its lists into a page's
 * fragment only if that fragment already exists. It finds the fragment in the FragmentManager
 * under the tag that FragmentPagerAdapter gives it. setBlackKickBean stores new data and then
 * refreshes the current page. getUserList and removeUser pick a list by an index of 1 or 2, which
 * is not the same as the page position.
 */
package com.zalnonex.house.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.zalnonex.house.R
import com.zalnonex.house.beans.BlackKickBean
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.ui.SecretHouseBlacklistFragment
import com.zalnonex.house.ui.SecretHouseKicklistFragment

/**
 * 管理员 踢人 拉黑页面
 */
class SecretHouseBlackPagerAdapter(private val fragmentManager: FragmentManager, private val viewPager: ViewPager?, private val houseId: String?) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Shared by both pages and null until setBlackKickBean is called, so a refresh before then
     * passes null lists to the fragment.
     */
    private var blackKickData: BlackKickBean? = null

    fun setBlackKickBean(blackKickBean: BlackKickBean?, currentItem: Int) {
        this.blackKickData = blackKickBean
        refreshPage(currentItem)
    }

    fun refreshPage(position: Int) {
        // count is 2, so only positions 0 and 1 get past this check.
        if (position < 0 || position >= count) return
        // This is null when the page's fragment has not been created yet or viewPager is null, and
        // then nothing is updated; getItem builds the fragment later.
        val fragment = findFragmentAt(position)
        // The page-0 fragment receives kickList, and any blacklist fragment on another page
        // receives blackList.
        if (position == 0 && fragment is SecretHouseKicklistFragment) {
            fragment.setData(blackKickData?.kickList)
        } else if (fragment is SecretHouseBlacklistFragment) {
            fragment.setUsers(blackKickData?.blackList)
        }
    }

    fun getUserList(position: Int): MutableList<UserInfo>? {
        // Mapping used by this method: 1 gives blackList, 2 gives kickList, and any other value,
        // including 0, gives null.
        return when (position) {
            1 -> blackKickData?.blackList
            2 -> blackKickData?.kickList
            else -> null
        }
    }

    /**
     * position is ignored; info is removed by equality from the list chosen by which (1 is
     * blackList, 2 is kickList), and no page is refreshed.
     */
    fun removeUser(info: UserInfo?, position: Int, which: Int) {
        when (which) {
            1 -> blackKickData?.blackList?.remove(info)
            2 -> blackKickData?.kickList?.remove(info)
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Position 0 gets the "this time" title and every other position gets the "permanent"
        // title, read through the pager's context.
        return if (position == 0) viewPager?.context?.getString(R.string.house_ban_thistime_text) else viewPager?.context?.getString(R.string.house_ban_permanent_text)
    }

    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            SecretHouseKicklistFragment.newInstance(houseId)
        } else {
            SecretHouseBlacklistFragment.newInstance(houseId)
        }
    }

    private fun findFragmentAt(position: Int): Fragment? {
        // The default getItemId returns the position, so page 1 in a pager with id 42 is looked up
        // as "android:switcher:42:1".
        return fragmentManager.findFragmentByTag(viewPager?.id?.let { getFragmentTag(it, getItemId(position)) })
    }

    private fun getFragmentTag(viewId: Int, id: Long): String {
        return "android:switcher:$viewId:$id"
    }

    override fun getCount(): Int {
        return 2
    }

}
