/*
 * Callbacks for the room control actions a user can trigger.
 */
package com.zalnonex.house.view

//房间功能操作监听， 举手/连麦/邀请/闭麦
interface OnControlOpeateListener {

    fun onApplyRaiseHand()

    fun onLookRaiseHand()

    fun onUserInvite()

    fun onMuteOpeate()

    fun onLeaveQuietly()

    fun onRoleSwitch()
}
