package com.zalnonex.house.view

/**
 * The in-room bottom bar's buttons (HouseBottomControlLayout), handled by the room page.
 */
interface OperateListener {
    fun onLeaveQuietly()
    fun onLookRaiseHand()
    fun onRoleSwitch()
    fun onInvite()
    fun onMute()
    fun onApplyRaiseHand()
}
