package com.zalnonex.house.widget.text

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The room's text view: its font can be set by the name of a font family (e.g. "sans-serif-medium"). */
open class TypefaceTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setTypeface(familyName: String?) {
        typeface = Typeface.create(familyName, Typeface.NORMAL)
    }
}
