/*
 * Callback contract that hands the clicked View to its implementer.
 */
package com.zalnonex.house.dialog

import android.view.View

interface DialogClickListener{

    fun onDialogClick(v:View)
}
