/*
 * Shows a horizontal, centered empty-state row with an image and a text line inflated from a
 * layout. During construction it reads optional XML attributes and overrides only those that are
 * present: text color, text size, text, image visibility, image source and image background. After
 * that, setEmptyText changes the text at runtime, preferring a string resource over a literal
 * string and hiding the text when neither is given.
 */
package com.zalnonex.house.view

import com.zalnonex.res.theme.ThemeUtils
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.zalnonex.house.R
import com.cydelor.zclient.ui.text.TypefaceTextView

class HouseEmptyLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    //region constructor
    init {
        initAttributes(attrs, defStyleAttr)
    }

    private fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int) {

        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_house_empty, this, true);
        // These defaults are only fallbacks passed to getColor and getDimension, which run only
        // after hasValue has confirmed the attribute exists.
        val defaultTextSize = resources.getDimension(R.dimen.text_size_12)
        val defaultColor = ThemeUtils.getAttrColor(context, R.attr.HouseWalletSecondTextColor)
        // When attrs is null, no attributes are read and the children keep what the layout
        // inflated.
        var typedArray: TypedArray?
        if (attrs != null) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.HouseEmptyLayout, defStyleAttr, 0)
            if (typedArray.hasValue(R.styleable.HouseEmptyLayout_textColor)) {
                findViewById<TypefaceTextView>(R.id.houseEmptyText).setTextColor(
                    typedArray.getColor(
                        R.styleable.HouseEmptyLayout_textColor,
                        defaultColor
                    )
                )
            }

            if (typedArray.hasValue(R.styleable.HouseEmptyLayout_textSize)) {
                // getDimension returns pixels, so COMPLEX_UNIT_PX applies the size already
                // resolved from sp or dp without converting it again.
                findViewById<TypefaceTextView>(R.id.houseEmptyText).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(
                        R.styleable.HouseEmptyLayout_textSize,
                        defaultTextSize
                    )
                )
            }

            if (typedArray.hasValue(R.styleable.HouseEmptyLayout_house_text)) {
                // getString can return null, in which case the inflated text is kept.
                typedArray.getString(R.styleable.HouseEmptyLayout_house_text)?.let {
                    findViewById<TypefaceTextView>(R.id.houseEmptyText).text = it
                }
            }

            if (typedArray.hasValue(R.styleable.HouseEmptyLayout_house_src_isvisible)) {
                // The attribute's default is true, so only an explicit false hides the image
                // (GONE); true makes it VISIBLE.
                findViewById<ImageView>(R.id.houseEmptyImage).visibility =
                    if (!typedArray.getBoolean(
                            R.styleable.HouseEmptyLayout_house_src_isvisible,
                            true
                        )
                    ) View.GONE else View.VISIBLE
            }

            if (typedArray.hasValue(R.styleable.HouseEmptyLayout_house_src)) {
                findViewById<ImageView>(R.id.houseEmptyImage).setImageResource(
                    typedArray.getResourceId(
                        R.styleable.HouseEmptyLayout_house_src,
                        defaultColor
                    )
                )
            }

            if (typedArray.hasValue(R.styleable.HouseEmptyLayout_house_src_background)) {
                findViewById<ImageView>(R.id.houseEmptyImage).setBackgroundResource(
                    typedArray.getResourceId(
                        R.styleable.HouseEmptyLayout_house_src_background,
                        defaultColor
                    )
                )
            }

            // Recycling comes after the last read; the TypedArray must not be used after this
            // call.
            typedArray.recycle()
        }

        gravity = Gravity.CENTER

    }

    //endregion constructor
    //region method
    fun setEmptyText(@StringRes emptyTextId: Int = 0, emptyText: String? = null) {
        // A non-zero resource id wins over emptyText. Example: setEmptyText(id, "abc") shows the
        // resource string, while setEmptyText() with no arguments hides the text.
        if (emptyTextId == 0 && emptyText.isNullOrEmpty()) {
            findViewById<TypefaceTextView>(R.id.houseEmptyText).visibility = View.GONE
        } else {
            findViewById<TypefaceTextView>(R.id.houseEmptyText).visibility = View.VISIBLE
            if (emptyTextId != 0) {
                findViewById<TypefaceTextView>(R.id.houseEmptyText).text = context.getString(emptyTextId)
            } else {
                findViewById<TypefaceTextView>(R.id.houseEmptyText).text = emptyText
            }
        }
    }
    //endregion method


}
