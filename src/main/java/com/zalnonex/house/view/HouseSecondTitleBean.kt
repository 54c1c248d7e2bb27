/*
 * Immutable display settings for a title with optional left and right items, each given as a
 * resource id or a string, with zero ids and null strings as defaults.
 */
package com.zalnonex.house.view

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class HouseSecondTitleBean(
    val isShowTitle:Boolean=false,
    @StringRes val resId:Int=0,
    val titleStr:String?=null,
    val isShowLeft:Boolean=true,
    @DrawableRes val resLeftId:Int=0,
    val isShowRight:Boolean=false,
    @StringRes val resRightId:Int=0,
    val rightStr: String?=null,
    @ColorRes val resColorId:Int = 0
)
