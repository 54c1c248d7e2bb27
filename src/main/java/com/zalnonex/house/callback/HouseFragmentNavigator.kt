package com.zalnonex.house.callback

import androidx.fragment.app.Fragment
import com.zalnonex.house.base.SecretHouseBaseFragment
import com.zalnonex.house.beans.HouseBundleBean
import com.zalnonex.house.view.HouseSecondTitleBean
import com.zalnonex.house.view.HouseSecondTitleView

/**
 * The house container page as its child pages see it: which room (tag) it shows, the room lookup,
 * and the stack of second pages with their title bar.
 */
interface HouseFragmentNavigator {
    /** The signed-in user's id the container was opened for. */
    fun getHouseTag(): String
    fun getPageTitle(): String
    fun showHouseTag(houseId: String?)
    fun reqHouseRoomInfo(rConvId: String?, houseRoomId: String?, convId: String?, isUpdateReq: Boolean)
    /** Whether the page for this room is open (and switches to it when it is). */
    fun containsTag(roomId: String?): Boolean
    fun gotoHouseStartFragment(bundle: HouseBundleBean?, roomId: String?): Boolean
    fun getCurrentFragment(): SecretHouseBaseFragment<*>?
    fun addHouseSecondFragment(fragment: SecretHouseBaseFragment<*>, tag: String?, secondTitleBean: HouseSecondTitleBean?): HouseSecondTitleView?
    fun addSecondFragment(fragment: Fragment, tag: String?, secondTitleBean: HouseSecondTitleBean?): HouseSecondTitleView?
    fun setBackVisible(isVisible: Boolean)
    fun setTagVisible(houseId: String?, visible: Boolean)
    fun isTopFragment(): Boolean
    fun removeTag(roomId: String?)
    fun popToTag(houseId: String?)
    /** The answer to a dialog asked for this room (the multi-account reminder: log in here anyway). */
    fun onDialogResult(key: String?, confirmed: Boolean)
}
