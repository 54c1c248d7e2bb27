/*
 * Two-page pager adapter: page 0 shows the kick list and page 1 the blacklist, and both pages are
 * built for the same houseId. Data arrives as one BlackKickBean through setBlackKickData, which
 * stores the bean and then pushes the matching list into the page fragment that already exists. It
 * finds that fragment by the tag FragmentPagerAdapter gives it, so a page that has not been
 * created yet gets no data from this call.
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

class SecretHouseBlackAdapter(private val fm: FragmentManager, private val viewPager: ViewPager?, private val houseId: String?)
    : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Last bean passed to setBlackKickData; setSelectItem and getBlackDataList read its lists, and
     * removeBlackData changes them in place.
     */
    private var mBlackKickBean: BlackKickBean? = null

    fun setBlackKickData(bean: BlackKickBean?, position: Int) {
        mBlackKickBean = bean
        setSelectItem(position)
    }

    fun setSelectItem(position: Int) {
        // Any position other than 0 or 1 is ignored.
        if (position < 0 || position >= count)
            return

        val fragment = getTargetFragment(position)
        // Page 0 gets the kick list, and any other page holding a blacklist fragment gets the
        // blacklist; a null bean passes null to the fragment.
        if (position == 0 && fragment is SecretHouseKicklistFragment)
            fragment.updateListData(mBlackKickBean?.kickList)
        else if (fragment is SecretHouseBlacklistFragment)
            fragment.updateListData(mBlackKickBean?.blackList)
    }

    fun getBlackDataList(position: Int): List<UserInfo>? = when (position) {
        1 -> mBlackKickBean?.blackList
        2 -> mBlackKickBean?.kickList
        else -> null
    }

    fun removeBlackData(userInfo: UserInfo?, position: Int, type: Int) {
        if (type == 1) {
            // Removal is by equality; type 1 targets blackList, type 2 targets kickList, and any
            // other type does nothing.
            mBlackKickBean?.blackList?.remove(userInfo)
        } else if (type == 2) {
            mBlackKickBean?.kickList?.remove(userInfo)
        }
    }

    override fun getPageTitle(position: Int): CharSequence? = if (position == 0)
        viewPager?.context?.getString(R.string.house_ban_thistime_text)
    else
        viewPager?.context?.getString(R.string.house_ban_permanent_text)

    override fun getItem(position: Int): Fragment = if (position == 0)
        SecretHouseKicklistFragment.newInstance(houseId)
    else
        SecretHouseBlacklistFragment.newInstance(houseId)

    /**
     * Rebuilds the tag from the pager's view id and the position as item id, e.g. view id 7 and
     * position 1 give "android:switcher:7:1".
     */
    private fun getTargetFragment(position: Int): Fragment? = fm.findFragmentByTag(viewPager?.let { makeFragmentName(it.id, position.toLong()) })

    /**
     * Tag under which FragmentPagerAdapter adds its page fragments.
     */
    private fun makeFragmentName(viewId: Int, id: Long): String = "android:switcher:$viewId:$id"

    override fun getCount() = 2
}
