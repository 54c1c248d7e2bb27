/*
 * Callback contract that passes a Boolean checked state to its implementer.
 */
package com.zalnonex.house.dialog

interface DialogCheckBoxListener {
    fun onCheckedChanged(isCheck: Boolean)
}
