/*
 * Shows a floating audio window while a room is connected and no visible call is active, labels it
 * with the conversation name, and removes it when asked or when tapped. The window lives in the
 * FloatingWindowManager singleton, and the tap listener reopens the room screen with the uiType
 * saved by the last show call.
 */
package com.zalnonex.house.fw

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.zalnonex.house.R
import com.zalnonex.house.SecretHouseManagerUitls
import com.zalnonex.house.beans.HouseBundleBean
import com.zalnonex.house.manager.SecretHouseManager
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

class SecretHouseFWManager(
        private val context: Context,
        private val owner: LifecycleOwner,
        val roomManagement: SecretHouseManager?,
) {

    companion object {
        val TAG: String by lazy { SecretHouseFWManager::class.java.simpleName }
    }

    private fun isShowFloatWindow() = FloatingWindowManager.getInstance().isShowFloating

    private var uiType: String? = null

    fun showMediasoupFloatWindow(bean: HouseBundleBean?, uiType: String?) {
        this.uiType = uiType
        // A null roomManagement reads as not connected, so no window is shown.
        val isRoomConnected = roomManagement?.isRoomConnected ?: false
        val isVisibleCall = roomManagement?.isVisibleCall ?: false
        LogUtils.i(TAG, "==showMediasoupFloatWindow isRoomConnected:$isRoomConnected,isVisibleCall:$isVisibleCall,isShowFloatWindow:${isShowFloatWindow()}")
        if (isRoomConnected && !isVisibleCall && FloatingWindowUtils.checkFloatPermission(context)) {
            val floatWindowView = FloatingWindowManager.getInstance().showUpdateFloatWindow(context,
                    R.layout.fw_audio_view, floatingWindowListener)
            if (floatWindowView != null) {
                /*设置房间名*/
                val audioText: TextView = floatWindowView.findViewById(R.id.fw_audio_text) as TextView
                // With no bean or convName the method returns here, so the window stays shown but
                // its label is neither set nor made visible.
                val convName = bean?.convName ?: return
                audioText.text = context.getString(R.string.house_fw_group_texr, convName)
                audioText.visibility = View.VISIBLE
            }
        }
    }

    fun hideMediasoupFloatWindow(tag:String) {
        LogUtils.i(TAG, "==hideMediasoupFloatWindow start uiType==$uiType,tag:$tag,isShowFloatWindow():${isShowFloatWindow()} hashCode:${hashCode()}")
        if (isShowFloatWindow() && FloatingWindowUtils.checkFloatPermission(context)) {
            FloatingWindowManager.getInstance().removeFloatWindowView(tag)
        }
    }

    private val floatingWindowListener = object : FloatingWindowListener {
        override fun onFWClick() {
            LogUtils.i(TAG, "==floatingWindowListener connectionState:${roomManagement?.connectionState}, roomId:${roomManagement?.roomId}==hashCode:${hashCode()}")
            // This check passes when isRoomClosed is false or null, so a null roomManagement still
            // starts the room screen, with a null roomId and bundle.
            if(true != roomManagement?.isRoomClosed) {
                SecretHouseManagerUitls.getInstance().secretRouter.startSecretHouseActive(context, roomManagement?.roomId, roomManagement?.houseBundleBean, uiType)
            }
            // This runs whether or not the room screen was started.
            hideMediasoupFloatWindow("onFWClick")
        }

        override fun onDestroy(view: View?) {
            LogUtils.i(TAG, "==floatingWindowListener onDestroy, curTime:${System.currentTimeMillis()} view:$view==hashCode:${hashCode()}")
        }
    }


    /**
     * This acts on the shared singleton rather than on any state held by this instance.
     */
    fun destroy(){ FloatingWindowManager.getInstance().destroy() }
}
