/*
 * Receives HouseRaiseHandSettingPopup choices and its dismissal.
 */
package com.zalnonex.house.view

//连麦设置监听
interface OnRaiseHandSettingListener {

    fun onRaiseHandOpen()

    fun onRaiseHandClose()

    fun onRaiseHandDismiss()
}
