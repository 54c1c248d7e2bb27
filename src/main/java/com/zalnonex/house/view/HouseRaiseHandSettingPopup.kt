/*
 * Popup that lets the user switch raise-hand on or off for the mic seats. showSettingPopup builds
 * a new popup, marks the current state, attaches the listener and shows it beside the anchor.
 * Tapping an option notifies the listener and moves the check mark. Dismissing clears the shared
 * settingPopup reference if it still points here, then tells the listener.
 */
package com.zalnonex.house.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import com.zalnonex.house.R

//连麦位举手设置（开启/关闭）
class HouseRaiseHandSettingPopup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    PopupWindow(context, attrs, defStyleAttr) {

    lateinit var closeRaiseHandLayout: FrameLayout
    lateinit var closeRaiseHandCheck: ImageView
    lateinit var openRaiseHandLayout: FrameLayout
    lateinit var openRaiseHandCheck: ImageView
    var settingListener: OnRaiseHandSettingListener? = null

    init {
        setBackgroundDrawable(null)
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.popup_house_raisehand_setting, null)
        this.contentView = contentView
        // Because the popup is focusable and outside-touchable, a tap outside closes it and fires
        // the dismiss listener.
        isFocusable = true
        isOutsideTouchable = true
        initContentView(contentView)
    }

    private fun initContentView(contentView: View) {
        closeRaiseHandLayout = contentView.findViewById<FrameLayout>(R.id.closeRaiseHandLayout)
        closeRaiseHandCheck = contentView.findViewById<ImageView>(R.id.closeRaiseHandCheck)
        openRaiseHandLayout = contentView.findViewById<FrameLayout>(R.id.openRaiseHandLayout)
        openRaiseHandCheck = contentView.findViewById<ImageView>(R.id.openRaiseHandCheck)

        closeRaiseHandLayout.setOnClickListener { onCloseRaiseHandClick(it) }
        openRaiseHandLayout.setOnClickListener { onOpenRaiseHandClick(it) }
        setOnDismissListener {
            // Identity check: a newer popup may have replaced settingPopup, and dismissing this
            // older one must not clear that reference.
            if (settingPopup === this) settingPopup = null
            settingListener?.onRaiseHandDismiss()
        }
    }

    /**
     * Only the two check icons change here and the listener is not called, so showSettingPopup can
     * set the starting state silently.
     */
    fun isOpenRaiseHand(isOpen: Boolean) {
        if (isOpen) {
            closeRaiseHandCheck.visibility = View.GONE
            openRaiseHandCheck.visibility = View.VISIBLE
        } else {
            closeRaiseHandCheck.visibility = View.VISIBLE
            openRaiseHandCheck.visibility = View.GONE
        }
    }

    private fun onOpenRaiseHandClick(view: View) {
        // The listener is told first, then the check mark moves; the popup stays open after the
        // choice.
        settingListener?.onRaiseHandOpen()
        isOpenRaiseHand(true)
    }

    private fun onCloseRaiseHandClick(view: View) {
        settingListener?.onRaiseHandClose()
        isOpenRaiseHand(false)
    }

    companion object {

        /**
         * This holds only the most recently created popup until it is dismissed. Each show call replaces it without
         * dismissing an earlier one here.
         */
        var settingPopup: HouseRaiseHandSettingPopup? = null

        fun showSettingPopup(
            context: Context?,
            listener: OnRaiseHandSettingListener?,
            anchor: View?,
            isOpen: Boolean
        ) {
            if (context != null && anchor != null) {
                // The negative offsets place the popup's top-left corner one popup width to the
                // left of, and one popup height above, the anchor's bottom-left corner.
                val closePopupWidth = context.resources.getDimensionPixelSize(R.dimen.item_height_205)
                val closePopupHeight = context.resources.getDimensionPixelSize(R.dimen.item_height_91) + context.resources.getDimensionPixelSize(R.dimen.item_height_28)
                settingPopup = HouseRaiseHandSettingPopup(context)
                settingPopup?.isOpenRaiseHand(isOpen)
                settingPopup?.settingListener = listener
                settingPopup?.showAsDropDown(anchor, -closePopupWidth, -closePopupHeight)
            }
        }
    }
}
