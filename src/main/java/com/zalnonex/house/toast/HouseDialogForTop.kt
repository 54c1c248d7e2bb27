/*
 * Supplies the layout for a dialog built on DialogTopForToast and wires its message text and two
 * buttons, passing each button click to whichever listener is set when the click happens.
 */
package com.zalnonex.house.toast

import android.content.Context
import android.view.View
import android.widget.TextView

import com.zalnonex.house.R
import com.zalnonex.house.dialog.DialogClickListener

class HouseDialogForTop(private val context: Context) : DialogTopForToast(context) {

    lateinit var messageText: TextView
    lateinit var positiveBtn: TextView
    lateinit var negativeBtn: TextView

    /**
     * These are read at click time, so they may be assigned before or after bindViews runs; a null
     * listener makes the click do nothing.
     */
    var positiveListener: DialogClickListener? = null
    var negativeListener: DialogClickListener? = null

    override fun getLayoutId(): Int {
        return R.layout.toast_house_green_dialog
    }

    override fun bindViews(rootView: View?) {
        // With a null root the lateinit views stay unassigned, and reading any of them throws.
        if (rootView != null) {
            messageText = rootView.findViewById<View>(R.id.messageText) as TextView
            positiveBtn = rootView.findViewById<View>(R.id.dialog_positive) as TextView
            negativeBtn = rootView.findViewById<View>(R.id.dialog_negative) as TextView

            positiveBtn.setOnClickListener { positiveListener?.onDialogClick(it) }
            negativeBtn.setOnClickListener { negativeListener?.onDialogClick(it) }
        }
    }

}
