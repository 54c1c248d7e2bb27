package com.zalnonex.house

import android.os.Binder
import android.os.IBinder
import android.os.IInterface

/**
 * What a screen asks of the room service once bound to it: attach its UiInterface, join or end
 * the room, and whether the room is ready, connecting or connected. The service runs in the app's
 * process, so the binder is the service's own object.
 */
interface ServiceAidlInterface : IInterface {
    /** Attaches the screen; the room is created and, when the bind asked for it, joined. */
    fun registerCallback(uiInterface: UiInterface)
    /** Detaches the screen. */
    fun unregisterCallback()
    fun isRunning(): Boolean
    /** Creates and joins the room (tag is used only in log lines). */
    fun joinRoom(tag: String)
    fun isMediasoupReady(): Boolean
    fun isMediasoupConnecting(): Boolean
    fun isMediasoupConnected(): Boolean
    fun pause()
    fun resume()
    /** Leaves the room on the user's own wish. */
    fun callSelfEnd(tag: String)
    /** Leaves the room because the room or the connection ended it. */
    fun callPassiveEnd(tag: String)
    /** The screen is visible (true) or gone to the background (false: the float window shows). */
    fun updateVisibleCall(isVisible: Boolean)

    abstract class ServiceAidlStub : Binder(), ServiceAidlInterface {
        override fun asBinder(): IBinder = this
    }
}
