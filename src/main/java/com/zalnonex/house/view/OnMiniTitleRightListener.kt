/*
 * Receives the back and more clicks from MiniTitleRightView.
 */
package com.zalnonex.house.view

//右部视图-(返回到小房间/更多)
interface OnMiniTitleRightListener {

    fun onBackClick()

    fun onMoreClick()
}
