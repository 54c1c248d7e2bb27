/*
 * Shows an anchored popup with two selectable rows, one marked by a check, and reports taps and
 * dismissal to a DialogActionCallback. The companion keeps at most one popup: show dismisses any
 * current one, then builds, configures and displays a new one, and each dismissal clears the
 * shared reference.
 */
package com.zalnonex.house.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import com.zalnonex.house.R

class HouseRaiseHandSettingPopup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PopupWindow(context, attrs, defStyleAttr) {

    companion object {
        /**
         * The popup opened by the last show; null before any show and after that popup is
         * dismissed.
         */
        private var instance: HouseRaiseHandSettingPopup? = null
            private set

        fun show(context: Context?, listener: DialogActionCallback?, anchor: View?, hasRaiseHandPermission: Boolean) {
            dismissCurrent()
            if (context != null && anchor != null) {
                // The negative offsets shift the popup from the anchor's bottom-left corner. It
                // moves left by offsetX and up by offsetY, the sum of two dimensions, so it opens
                // above and to the left.
                val offsetX = context.resources.getDimensionPixelSize(R.dimen.item_height_205)
                val offsetY = context.resources.getDimensionPixelSize(R.dimen.item_height_28) +
                    context.resources.getDimensionPixelSize(R.dimen.item_height_91)
                instance = HouseRaiseHandSettingPopup(context)
                instance?.updateCheckState(hasRaiseHandPermission)
                instance?.listener = listener
                instance?.showAsDropDown(anchor, -offsetX, -offsetY)
            }
        }

        fun dismissCurrent() {
            // Only a showing popup is dismissed, but the reference is cleared either way, so a
            // popup that is already closed is dropped too.
            instance?.takeIf { it.isShowing }?.dismiss()
            instance = null
        }
    }

    var listener: DialogActionCallback? = null

    private val closeLayout: FrameLayout
    private val openLayout: FrameLayout
    private val closeCheck: ImageView
    private val openCheck: ImageView

    init {
        setBackgroundDrawable(null)
        val contentView = LayoutInflater.from(context).inflate(R.layout.popup_house_raisehand_setting, null)
        setContentView(contentView)
        isFocusable = true
        isOutsideTouchable = true

        closeLayout = contentView.findViewById(R.id.closeRaiseHandLayout)
        closeCheck = contentView.findViewById(R.id.closeRaiseHandCheck)
        openLayout = contentView.findViewById(R.id.openRaiseHandLayout)
        openCheck = contentView.findViewById(R.id.openRaiseHandCheck)

        closeLayout.setOnClickListener { onCloseClick(it) }
        openLayout.setOnClickListener { onOpenClick(it) }

        setOnDismissListener {
            // The identity check stops an older popup's late dismissal from wiping the reference
            // to a newer one.
            if (instance === this) instance = null
            listener?.onDismiss()
        }
    }

    fun updateCheckState(hasRaiseHandPermission: Boolean) {
        // Exactly one check mark is visible. True marks the open row and false marks the close
        // row.
        if (hasRaiseHandPermission) {
            closeCheck.visibility = View.GONE
            openCheck.visibility = View.VISIBLE
        } else {
            closeCheck.visibility = View.VISIBLE
            openCheck.visibility = View.GONE
        }
    }

    private fun onOpenClick(view: View?) {
        // Reports onCancel and moves the check to the open row; the popup stays shown.
        listener?.onCancel()
        updateCheckState(true)
    }

    private fun onCloseClick(view: View?) {
        // Reports onConfirm and moves the check to the close row; the popup stays shown.
        listener?.onConfirm()
        updateCheckState(false)
    }
}
