package com.zalnonex.house.ui

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zalnonex.house.R
import com.zalnonex.house.adapter.SecretHouseBlackPagerAdapter
import com.zalnonex.house.base.SecretHouseBaseFragment
import com.zalnonex.house.beans.BlackKickBean
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.callback.HouseFragmentNavigator
import com.zalnonex.house.https.HouseApiService
import com.zalnonex.secret.sub.swipbackact.callback.ResponseCallback

/**
 * @describe 踢人 / 拉黑名单：两页（本次禁止进入、永久禁止进入），数据来自房间的名单接口
 */
class SecretHouseBlackFragment : SecretHouseBaseFragment<HouseFragmentNavigator>() {

    private var roomId: String? = null
    private var pagerAdapter: SecretHouseBlackPagerAdapter? = null
    private var viewPager: ViewPager? = null

    override fun getLayoutId(): Int = R.layout.fragment_secret_house_black

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        roomId = arguments?.getString(KEY_ROOM_ID)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<ViewPager>(R.id.blackViewPager)
        viewPager = pager
        pagerAdapter = SecretHouseBlackPagerAdapter(childFragmentManager, pager, roomId)
        pager.adapter = pagerAdapter
        view.findViewById<TabLayout>(R.id.blackTabLayout).setupWithViewPager(pager)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                pagerAdapter?.refreshPage(position)
            }
        })
        loadLists()
    }

    /** Asks the server for both lists and shows them on the page that is open. */
    fun loadLists() {
        HouseApiService.instance.getHouseBlacklist(requestTag, roomId, object : ResponseCallback<BlackKickBean> {
            override fun onSuccess(result: BlackKickBean?, message: String?) {
                pagerAdapter?.setBlackKickBean(result, viewPager?.currentItem ?: 0)
            }
        })
    }

    /** which: 1 the blacklist, 2 the kick list. */
    fun getUserList(which: Int): MutableList<UserInfo>? = pagerAdapter?.getUserList(which)

    /** A page removed a user from its list on the server: the shared lists follow. */
    fun onUserRemoved(info: UserInfo?, position: Int, which: Int) {
        pagerAdapter?.removeUser(info, position, which)
    }

    companion object {
        const val TAG = "SecretHouseBlackFragment"
        private const val KEY_ROOM_ID = "key_house_roomid"

        @JvmStatic
        fun newInstance(roomId: String?): SecretHouseBlackFragment {
            return SecretHouseBlackFragment().apply {
                arguments = Bundle().apply { putString(KEY_ROOM_ID, roomId) }
            }
        }
    }
}
