/*
 * Host contract for house screens: it holds the main house fragment and type string, switches
 * between start, enter and secondary fragments, and handles back, mini-window finish,
 * multi-account login and floating-window permission.
 */
package com.zalnonex.house.interfaces

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.zalnonex.house.base.SecretHouseBaseFragment
import com.zalnonex.house.beans.HouseBundleBean

interface SecretHouseFragmentCallBack {
    val houseMainFragment: SecretHouseBaseFragment<*>
    val secretHouseType: String
    fun resetHouseFragment(type: String)
    fun onMainBackClick(type: String)
    fun onMiniFinish(type: String)
    fun multiAccountLogin(account: String, isReLogin: Boolean)
    fun gotoHouseStartFragment(houseBundleBean: HouseBundleBean? = null, type: String? = null): Boolean
    fun gotoHouseEnterFragment(type: String): Boolean
    /**
     * The title and the right label each accept a string resource id or literal text, defaulting
     * to 0 and null; isShowBack defaults to true and the other flags to false. addSecondFragment
     * below takes the same options for any Fragment.
     */
    fun addHouseSecondFragment(
        fragment: SecretHouseBaseFragment<*>,
        type: String,
        isAddStack: Boolean = false,
        @StringRes titleId: Int = 0,
        title: String? = null,
        isShowBack: Boolean = true,
        @DrawableRes rightIconId: Int = 0,
        isShowMiniWindow: Boolean = false,
        @StringRes rightTitleId: Int = 0,
        rightTitle: String? = null
    ): Boolean

    /**
     * 跳转fragment
     */
    fun addSecondFragment(
        fragment: Fragment,
        type: String,
        isAddStack: Boolean = false,
        @StringRes titleId: Int = 0,
        title: String? = null,
        isShowBack: Boolean = true,
        @DrawableRes rightIconId: Int = 0,
        isShowMiniWindow: Boolean = false,
        @StringRes rightTitleId: Int = 0,
        rightTitle: String? = null
    ): Boolean
    fun applyFloatingWindowPermission(): Boolean
    fun isShowRightTitle(isShow: Boolean)
}
