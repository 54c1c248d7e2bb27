/*
 * Shows and hides a floating overlay for a connected voice room, leaving view creation and removal
 * to the shared FloatingWindowManager singleton. showFloatWindow stores uiType and inflates the
 * overlay only when the room manager reports connected, the call is not visible and overlay
 * permission is granted. It then fills in the room title with theme-dependent colours. Tapping the
 * overlay reopens the room detail screen unless the room is closed, and then hides the window
 * either way. uiType is shared state: showFloatWindow writes it, and the click handler and hide
 * logging read it later.
 */
package com.zalnonex.house.fw

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.zalnonex.house.R
import com.zalnonex.house.SecretHouseManager
import com.zalnonex.house.beans.HouseBundleBean
import com.zalnonex.house.manager.HouseRoomManager
import com.zalnonex.res.theme.ThemeUtils
import com.zalnonex.secret.sub.swipbackact.log.Logger2

/**
 * 语音房间及组队 悬浮窗
 */
class MediasoupFloatWindow(private val context: Context, private val owner: LifecycleOwner, val callManager: HouseRoomManager?) {
    /**
     * Overwritten on every showFloatWindow call, even when no window is shown, and passed to
     * openHouseDetail when the overlay is tapped.
     */
    private var uiType: String? = null

    private fun isShowFloatWindow() = FloatingWindowManager.instance.isShowFloating()

    private val floatWindowListener: FloatingWindowListener = object : FloatingWindowListener {
        override fun onFWClick() {
            Logger2.info(tag, "==floatingWindowListener connectionState:${callManager?.getConnectionState()}, roomId:${callManager?.getRoomId()}==hashCode:${hashCode()}")
            // 房间未关闭时跳转回房间详情
            if (callManager == null || true != callManager.isRoomClosed()) {
                // A null callManager still reaches here and opens the detail screen with a null
                // room id and bundle. The `true !=` check also treats a null isRoomClosed result
                // as open.
                SecretHouseManager.getOrCreateInstance().getRouter().openHouseDetail(context, callManager?.getRoomId(), callManager?.houseBundle, uiType)
            }

            // Runs after every click, whether or not navigation happened.
            hideFloatWindow("onFWClick")
        }

        override fun onDestroy(view: View) {
            Logger2.info(tag, "==floatingWindowListener onDestroy, curTime:${System.currentTimeMillis()} view:$view==hashCode:${hashCode()}")
        }
    }

    fun showFloatWindow(bean: HouseBundleBean?, uiType: String?): Boolean {
        this.uiType = uiType
        // When callManager is null, each check defaults to false, so the window is not shown.
        val isRoomConnected = callManager?.isRoomConnected() ?: false
        val isVisibleCall = callManager?.getVisibleCall() ?: false
        var isFloatPermission = FloatWindowUtils.canDrawOverlay(context)
        if (isRoomConnected && !isVisibleCall && isFloatPermission) {
            Logger2.info(tag, "==showMediasoupFloatWindow isRoomConnected:${isRoomConnected},isVisibleCall:${isVisibleCall},isShowFloatWindow:${isShowFloatWindow()},isFloatPermission:${isFloatPermission}")
            val view = FloatingWindowManager.instance.showUpdateFloatWindow(context, R.layout.fw_audio_view, floatWindowListener)
            view?.apply {
                val textView = findViewById<TextView>(R.id.fw_audio_text)
                bean?.let {
                    // A null houseTitle skips both the text and the theme styling, so the text
                    // view keeps its layout defaults.
                    val houseName = it.houseTitle ?: return@let
                    val resId = if(it.isTempHouse()) R.string.house_fw_temp_text else R.string.house_fw_group_text
                    textView.text = this@MediasoupFloatWindow.context.getString(resId, houseName)
                    // 根据主题设置文字颜色和阴影
                    if (ThemeUtils.isDarkTheme(this@MediasoupFloatWindow.context)) {
                        textView.setTextColor(ContextCompat.getColor(this@MediasoupFloatWindow.context, R.color.bg_color_f0f1f2))
                        textView.setShadowLayer(1.0f, 1f, 1f, ContextCompat.getColor(this@MediasoupFloatWindow.context, R.color.text_color_d5d5d5))
                    } else {
                        textView.setTextColor(ContextCompat.getColor(this@MediasoupFloatWindow.context, R.color.bg_color_3f3f40))
                        textView.setShadowLayer(1.0f, 1f, 1f, ContextCompat.getColor(this@MediasoupFloatWindow.context, R.color.text_color_1b1b1b))
                    }
                    textView.visibility = View.VISIBLE
                }
            }
            isFloatPermission = true
        } else {
            Logger2.debug(tag, "==showMediasoupFloatWindow isRoomConnected:${isRoomConnected},isVisibleCall:${isVisibleCall},isShowFloatWindow:${isShowFloatWindow()},isFloatPermission:${isFloatPermission}")
        }
        // Reports overlay permission, not whether the window appeared. For example, a disconnected
        // room with permission granted still returns true.
        return isFloatPermission
    }

    fun hideFloatWindow(tag: String) {
        // The parameter named tag shadows the companion tag, so the log tag is qualified with the
        // class name.
        Logger2.info(MediasoupFloatWindow.tag, "==hideMediasoupFloatWindow start uiType==${uiType},tag:${tag},isShowFloatWindow():${isShowFloatWindow()} hashCode:${hashCode()}")
        // Hiding does not need overlay permission, so the window is removed even after it is revoked.
        if (isShowFloatWindow()) {
            FloatingWindowManager.instance.removeFloatWindowView(tag)
        }
    }

    fun destroy() {
        // Delegates entirely to the singleton manager; this class keeps no window state apart from
        // uiType.
        FloatingWindowManager.instance.destroy()
    }

    companion object {
        /**
         * Computed lazily on first log call from the class's simple name.
         */
        val tag by lazy { MediasoupFloatWindow::class.java.simpleName }
    }
}
