package com.zalnonex.house.widget.text

import android.content.Context
import android.util.AttributeSet

/** A text view that shows one of the app's glyph strings (e.g. "more"). */
open class GlyphTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : TypefaceTextView(context, attrs, defStyleAttr)
