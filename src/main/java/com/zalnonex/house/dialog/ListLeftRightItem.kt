package com.zalnonex.house.dialog

import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.bottomsheets.b

class ListLeftRightItem(leftRes: Int = 0, title: String? = null, rightRes: Int = 0) : b {
    private var leftRes: Int = leftRes
    private var rightRes: Int = rightRes


    override fun a(): String? {
        return title
    }

    private var title: String? = title

    override fun a(imageView: ImageView) {
        imageView.setImageResource(leftRes)
    }

    fun bindTitle(view: TextView) {
        view.text = a()
    }

    fun bindRightImage(view: ImageView) {
        view.setImageResource(rightRes)
    }


    /**
     * Equality compares leftRes, the title returned by a(), and rightRes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is ListLeftRightItem) {
            leftRes == other.leftRes && a() == other.a() && rightRes == other.rightRes
        } else false
    }

    /**
     * Uses the same three fields as equals, so equal items hash alike. A null title contributes 0.
     */
    override fun hashCode(): Int {
        var result = leftRes
        result = 31 * result + (a()?.hashCode() ?: 0)
        result = 31 * result + rightRes
        return result
    }

    override fun toString(): String {
        return "ListLeftrightItem(leftRes=$leftRes, title=${a()}, rightRes=$rightRes)"
    }


}
