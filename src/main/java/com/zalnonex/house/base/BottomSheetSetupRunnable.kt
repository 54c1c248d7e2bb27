package com.zalnonex.house.base

import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Runs once BaseBottomDialogFragment.onStart has posted it. It measures the content view without
 * constraints and takes the content view's parent as the sheet. It then attaches the fragment's
 * callback and sets the peek height, using getPeekHeight when that is positive and the measured
 * height otherwise; for example 0 and a measured 640 px give a peek height of 640. Last, it stores
 * the behaviour in the fragment and pins the sheet to the top centre.
 */
internal class BottomSheetSetupRunnable(
        private val view: View,
        private val fragment: BaseBottomDialogFragment<*>)
    : Runnable {

    override fun run() {
        // 确保布局已测量
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // BottomSheetBehavior.from throws unless the sheet's layout params are CoordinatorLayout
        // params carrying a BottomSheetBehavior.
        val bottomSheet = view.parent as? View
        bottomSheet?.let { sheet ->
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.setBottomSheetCallback(BaseBottomDialogFragment.getBottomSheetCallback(fragment))

            val customPeekHeight = fragment.getPeekHeight()
            val peekHeight = if (customPeekHeight > 0) {
                customPeekHeight
            } else {
                view.measuredHeight
            }
            behavior.peekHeight = peekHeight

            BaseBottomDialogFragment.setBottomSheetBehavior(fragment, behavior)

            // 确保 bottomSheet 在顶部
            val params = sheet.layoutParams as? CoordinatorLayout.LayoutParams
            params?.let {
                it.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            }
            sheet.layoutParams = params
        }
    }
}
