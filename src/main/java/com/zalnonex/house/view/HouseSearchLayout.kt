/*
 * Builds a search field from an inflated layout, with a separate hint label shown over the input
 * instead of the EditText's own hint. Attributes are read once in initView and applied to the
 * label and the input through three private setters. A text watcher then hides the label whenever
 * the input holds text and shows it again when the input is empty.
 */
package com.zalnonex.house.view

import com.zalnonex.res.theme.ThemeUtils
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import com.zalnonex.house.R
import com.cydelor.zclient.ui.text.TypefaceTextView
import kotlinx.android.synthetic.main.view_house_searchlayout.view.*

class HouseSearchLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        initView(attrs, defStyleAttr)
    }

    private fun initView(attrs: AttributeSet?, defStyleAttr: Int) {
        LayoutInflater.from(context).inflate(R.layout.view_house_searchlayout, this, true)
        var hint: String? = null
        // Without attributes, the input uses the 14 text-size dimension and the theme's
        // EditTextHintColor, and the hint copies both values.
        var textSize: Float = context.resources.getDimension(R.dimen.text_size_14)
        @ColorInt var textColor: Int = ThemeUtils.getAttrColor(context, R.attr.EditTextHintColor)
        @ColorInt var textColorHint: Int = textColor
        var textSizeHint: Float = textSize
        var drawableStartHint: Drawable? = null
        var drawablePaddingHint: Float = 0F
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.HouseSearchLayout, defStyleAttr, 0)
            hint = a.getString(R.styleable.HouseSearchLayout_hint)
            // textColor is read before textColorHint so the hint falls back to the custom color:
            // setting only textColor to red makes the hint red too.
            textColor = a.getColor(R.styleable.HouseSearchLayout_textColor, textColor)
            textColorHint = a.getColor(R.styleable.HouseSearchLayout_textColorHint, textColor)
            textSize = a.getDimension(R.styleable.HouseSearchLayout_textSize, textSize)
            textSizeHint = a.getDimension(R.styleable.HouseSearchLayout_textSizeHint, textSize)
            // The padding is read only when a start drawable is given, so a padding attribute on
            // its own has no effect.
            if (a.hasValue(R.styleable.HouseSearchLayout_drawableStartHint)) {
                drawablePaddingHint = a.getDimension(R.styleable.HouseSearchLayout_drawablePaddingHint, 0f)
                drawableStartHint = a.getDrawable(R.styleable.HouseSearchLayout_drawableStartHint)
                // Setting the callback lets the drawable ask this layout to redraw it.
                drawableStartHint?.callback = this
            }
            a.recycle()
        }
        setStartDrawable(drawableStartHint, drawablePaddingHint)
        setHintStyle(hint, textColorHint, textSizeHint)
        setInputTextStyle(textColor, textSize)
        searchHintText.visibility = View.VISIBLE
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!s.isNullOrEmpty()) {
                    searchHintText.visibility = View.GONE
                } else {
                    searchHintText.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun setStartDrawable(drawableStartHint: Drawable?, drawablePaddingHint: Float) {
        drawableStartHint?.let {
            // setCompoundDrawables uses the bounds already on the drawable, and a drawable's
            // default bounds are empty, so without this it would not show.
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight) // 设置边界
            findViewById<TypefaceTextView>(R.id.searchHintText)?.setCompoundDrawables(drawableStartHint, null, null, null)
            // The padding is cut to whole pixels, so 6.7 px becomes 6.
            findViewById<TypefaceTextView>(R.id.searchHintText)?.compoundDrawablePadding = drawablePaddingHint.toInt()
        }
    }

    // A null hint keeps the label's inflated text. Sizes are given in pixels because getDimension
    // has already converted them, and passing them as sp would scale them a second time.
    private fun setHintStyle(hint: String?, @ColorInt textColorHint: Int?, textSizeHint: Float?) {
        hint?.let { searchHintText.text = it }
        textColorHint?.let { searchHintText.setTextColor(it) }
        textSizeHint?.let { searchHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
    }

    private fun setInputTextStyle(@ColorInt textColor: Int?, textSize: Float?) {
        textColor?.let { searchEditText.setTextColor(it) }
        textSize?.let { searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
    }
}
