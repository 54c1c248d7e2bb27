/*
 * Holds one bottom-sheet grid row made of a left icon, a title and a right icon. populateIcon
 * fills the left image, while bindTitle and bindRightImage must be called by whatever lays out the
 * row. Value equality over all three fields lets rows be compared or kept in hash sets.
 */
package com.zalnonex.house.dialog

import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.bottomsheets.GridItem

class ListLeftRightItem(leftRes: Int = 0, override val title: String = "", rightRes: Int = 0) : GridItem {
    /**
     * The constructor values are copied into private vars, so the resource ids stay hidden from
     * callers; only title is public, because it overrides the GridItem property.
     */
    private var leftRes: Int = leftRes
    private var rightRes: Int = rightRes


    override fun populateIcon(imageView: ImageView) {
        imageView.setImageResource(leftRes)
    }

    fun bindTitle(view: TextView) {
        view.text = title
    }

    fun bindRightImage(view: ImageView) {
        view.setImageResource(rightRes)
    }


    /**
     * Equality compares leftRes, title and rightRes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is ListLeftRightItem) {
            leftRes == other.leftRes && title == other.title && rightRes == other.rightRes
        } else false
    }

    /**
     * Uses the same three fields as equals, so equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = leftRes
        result = 31 * result + title.hashCode()
        result = 31 * result + rightRes
        return result
    }

    override fun toString(): String {
        return "ListLeftrightItem(leftRes=$leftRes, title=$title, rightRes=$rightRes)"
    }


}
