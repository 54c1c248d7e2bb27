/*
 * A reusable title bar that inflates a layout with a left back image and text, a centre title and
 * a right image and text, then fills them from XML attributes when present. After construction,
 * callers change it either all at once through setTitleData or piece by piece through the setters.
 * Taps on either left view go to the listener's onViewClick, and taps on either right view go to
 * onViewLongClick. All state lives in the inflated child views.
 */
package com.zalnonex.house.view

import com.zalnonex.res.theme.ThemeUtils
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.zalnonex.house.R
import com.zalnonex.house.utils.DisplayUtils
import com.cydelor.zclient.ui.text.TypefaceTextView
import kotlinx.android.synthetic.main.view_house_second_title.view.*

class HouseSecondTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    // Receives every tap forwarded by the four child click handlers. While it is null, taps are
    // ignored.
    var onSecondTitleListener: ViewClickListener? = null

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // Attaching to this FrameLayout lets the synthetic properties such as secondBackBtn
        // resolve. Every later step reads them, so inflation has to come first.
        LayoutInflater.from(context).inflate(R.layout.view_house_second_title, this, true)
        // When the view is built in code, attrs is null and the layout's own visibility and
        // styling are kept. When it comes from XML, each of the four *Show flags defaults to
        // false, so any part not switched on becomes GONE.
        attrs?.let {
            val r = context.resources
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HouseSecondTitle)
            typedArray.apply {
                secondBackBtn.visibility = if (getBoolean(R.styleable.HouseSecondTitle_left_imageShow, false)) View.VISIBLE else View.GONE
                if (hasValue(R.styleable.HouseSecondTitle_left_imageSrc)) {
                    secondBackBtn.setImageDrawable(getDrawable(R.styleable.HouseSecondTitle_left_imageSrc))
                }
                if (hasValue(R.styleable.HouseSecondTitle_left_imageBg)) {
                   secondBackBtn.background = getDrawable(R.styleable.HouseSecondTitle_left_imageBg)
                }
                if (hasValue(R.styleable.HouseSecondTitle_left_imageTint)) {
                    secondBackBtn.imageTintList = getColorStateList(R.styleable.HouseSecondTitle_left_imageTint)
                }
                secondBackText.visibility = if (getBoolean(R.styleable.HouseSecondTitle_left_textShow, false)) View.VISIBLE else View.GONE
                if (hasValue(R.styleable.HouseSecondTitle_left_text)) {
                    secondBackText.text = getText(R.styleable.HouseSecondTitle_left_text)
                }
                if (hasValue(R.styleable.HouseSecondTitle_left_textColor)) {
                    // The hasValue guard means the layout's colour is kept when the attribute is
                    // absent. Inside the guard, getColor returns the attribute's colour, although
                    // the theme fallback is still evaluated.
                    secondBackText.setTextColor(getColor(R.styleable.HouseSecondTitle_left_textColor, ThemeUtils.getAttrColor(context, R.attr.HouseCancleTitleColor)))
                }
                if (hasValue(R.styleable.HouseSecondTitle_left_textSize)) {
                    // getDimension already returns pixels, so the size is applied as PX to avoid
                    // scaling it twice. For example, 15sp at density 3 gives 45px, which is used
                    // as is.
                    secondBackText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(R.styleable.HouseSecondTitle_left_textSize, r.getDimension(R.dimen.text_size_15)))
                }
                secondTitleText.visibility = if (getBoolean(R.styleable.HouseSecondTitle_title_textShow, false)) View.VISIBLE else View.GONE
                if (hasValue(R.styleable.HouseSecondTitle_title_text)) {
                    secondTitleText.text = getText(R.styleable.HouseSecondTitle_title_text)
                }
                if (hasValue(R.styleable.HouseSecondTitle_title_textColor)) {
                    secondTitleText.setTextColor(getColor(R.styleable.HouseSecondTitle_title_textColor, ThemeUtils.getAttrColor(context, R.attr.HouseTitleColor)))
                }
                if (hasValue(R.styleable.HouseSecondTitle_title_textSize)) {
                    secondTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(R.styleable.HouseSecondTitle_title_textSize, r.getDimension(R.dimen.text_size_17)))
                }
                secondRightBtn.visibility = if (getBoolean(R.styleable.HouseSecondTitle_right_imageShow, false)) View.VISIBLE else View.GONE
                if (hasValue(R.styleable.HouseSecondTitle_right_imageSrc)) {
                    secondRightBtn.setImageDrawable(getDrawable(R.styleable.HouseSecondTitle_right_imageSrc))
                }
                if (hasValue(R.styleable.HouseSecondTitle_right_imageBg)) {
                   secondRightBtn.background = getDrawable(R.styleable.HouseSecondTitle_right_imageBg)
                }
                if (hasValue(R.styleable.HouseSecondTitle_right_imageTint)) {
                    secondRightBtn.imageTintList = getColorStateList(R.styleable.HouseSecondTitle_right_imageTint)
                }
                secondRightText.visibility = if (getBoolean(R.styleable.HouseSecondTitle_right_textShow, false)) View.VISIBLE else View.GONE
                if (hasValue(R.styleable.HouseSecondTitle_right_text)) {
                    secondRightText.text = getText(R.styleable.HouseSecondTitle_right_text)
                }
                if (hasValue(R.styleable.HouseSecondTitle_right_textColor)) {
                    secondRightText.setTextColor(getColor(R.styleable.HouseSecondTitle_right_textColor, ContextCompat.getColor(getContext(), R.color.text_color_007aff)))
                }
                if (hasValue(R.styleable.HouseSecondTitle_right_textSize)) {
                    secondRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(R.styleable.HouseSecondTitle_right_textSize, r.getDimension(R.dimen.text_size_15)))
                }
                // Returns the TypedArray to its pool. It must not be read after this call.
                recycle()
            }
        }
        // These listeners are attached whether or not attrs was present, so each of the four views
        // always forwards taps.
        secondBackBtn.setOnClickListener {
            dispatchBackClick(it)
        }
        secondBackText.setOnClickListener {
            dispatchBackClick(it)
        }
        secondRightText.setOnClickListener {
            dispatchRightClick(it)
        }
        secondRightBtn.setOnClickListener {
            dispatchRightClick(it)
        }
    }

    @SuppressLint("ResourceType")
    fun setTitleData(bean: HouseSecondTitleBean?) {
        // A null bean or isShowTitle == false hides the whole bar and leaves the children
        // untouched.
        if (bean?.isShowTitle == true) {
            visibility = View.VISIBLE

            val resId = bean.resId
            val titleStr = bean.titleStr
            // A non-empty titleStr wins over resId. For example, resId=0 with titleStr=null gives
            // "", and resId=R.string.x with titleStr="A" shows "A". Only resId with an empty
            // string uses the resource.
            if (resId == 0 && titleStr.isNullOrEmpty()) {
                secondTitleText.text = ""
            } else if (!titleStr.isNullOrEmpty()) {
                secondTitleText.text = bean.titleStr
            } else {
                secondTitleText.setText(resId)
            }

            // Only the back image is toggled here, and secondBackText keeps its current
            // visibility. A zero resLeftId falls back to the built-in back icon, tinted with the
            // theme's textColorPrimary.
            if (bean.isShowLeft) {
                secondBackBtn.visibility = View.VISIBLE
                if (bean.resLeftId != 0) {
                    secondBackBtn.setImageResource(bean.resLeftId)
                } else {
                    secondBackBtn.setImageDrawable(
                            DisplayUtils.getTintedDrawableByAttr(
                                    context,
                                    R.mipmap.icon_secret_house_back,
                                    android.R.attr.textColorPrimary
                            )
                    )
                }
            } else {
                secondBackBtn.visibility = View.GONE
            }

            // Only secondRightText is managed. secondRightBtn keeps whatever state it had.
            if (bean.isShowRight) {
                val rightStr = bean.rightStr
                // When neither an id nor a string is given, the label defaults to
                // R.string.confirm. Otherwise, a non-empty rightStr wins over resRightId.
                if (bean.resRightId == 0 && rightStr.isNullOrEmpty()) {
                    secondRightText.setText(R.string.confirm)
                } else if (!rightStr.isNullOrEmpty()) {
                    secondRightText.text = bean.rightStr
                } else {
                    secondRightText.setText(bean.resRightId)
                }

                // A zero resColorId leaves the current text colour in place.
                if (bean.resColorId != 0) {
                    secondRightText.setTextColor(ContextCompat.getColor(context, bean.resColorId))
                }
                secondRightText.visibility = View.VISIBLE
            } else {
                secondRightText.visibility = View.GONE
            }
        } else {
            visibility = View.GONE
        }
    }

    private fun dispatchRightClick(view: View) {
        onSecondTitleListener?.onViewLongClick(view)
    }

    private fun dispatchBackClick(view: View) {
        onSecondTitleListener?.onViewClick(view)
    }

    /**
     * 控件状态的改变
     */
    fun setLeftImageResource(drawable: Drawable? = null, @DrawableRes resId: Int, @AttrRes attrId: Int = 0, @ColorRes colorId: Int = 0) {
        // The first matching branch wins. A drawable beats everything, and an attribute tint beats
        // a colour-resource tint when both are passed. If drawable is null and resId is 0, the
        // image is left unchanged.
        when {
            drawable != null -> {
                secondBackBtn.setImageDrawable(drawable)
            }
            resId != 0 && attrId != 0 -> {
                secondBackBtn.setImageDrawable(DisplayUtils.getTintedDrawableByAttr(context, resId, attrId))
            }
            resId != 0 && colorId != 0 -> {
                secondBackBtn.setImageDrawable(DisplayUtils.getTintedDrawable(context, resId, colorId))
            }
            resId != 0 -> {
                secondBackBtn.setImageResource(resId)
            }
        }
    }

    /**
     * 控件状态的改变
     */
    fun setLeftImageClickable(flag: Boolean) {
        // Setting the click listener in initView made this view clickable. Passing false stops
        // taps from reaching dispatchBackClick until it is set back to true.
        secondBackBtn.isClickable = flag
    }

    /**
     * 控件状态的改变
     */
    @SuppressLint("ResourceType")
    fun setLeftTextColor(@ColorRes colorResId: Int = 0, @ColorInt textColor: Int = 0, @StringRes stringResId: Int = 0, string: String? = null) {
        // A colour resource takes precedence over a raw colour. A textColor of 0 (fully
        // transparent) counts as "not given", so transparency cannot be set through this argument.
        if (colorResId != 0) {
            secondBackText.setTextColor(ContextCompat.getColor(context, colorResId))
        } else if (textColor != 0) {
            secondBackText.setTextColor(textColor)
        }
        // A string resource wins over the literal string. A null or empty string, with no
        // resource, keeps the existing text.
        if (stringResId != 0) {
            secondBackText.setText(stringResId)
        } else if (!string.isNullOrEmpty()) {
            secondBackText.text = string
        }
    }

    /**
     * 控件状态的改变
     */
    fun setLeftTextClickable(flag: Boolean) {
        // Toggles whether taps on the left text reach dispatchBackClick, which calls onViewClick.
        secondBackText.isClickable = flag
    }

    /**
     * 控件状态的改变
     */
    @SuppressLint("ResourceType")
    fun setTitleTextColor(@ColorRes colorResId: Int = 0, @ColorInt textColor: Int = 0, @StringRes stringResId: Int = 0, string: String? = null) {
        // This uses the same rules as setLeftTextColor, applied to the centre title. A colour
        // resource beats a raw colour, 0 means "unchanged", and a string resource beats a
        // non-empty string.
        if (colorResId != 0) {
            secondTitleText.setTextColor(ContextCompat.getColor(context, colorResId))
        } else if (textColor != 0) {
            secondTitleText.setTextColor(textColor)
        }
        if (stringResId != 0) {
            secondTitleText.setText(stringResId)
        } else if (!string.isNullOrEmpty()) {
            secondTitleText.text = string
        }
    }

    /**
     * 控件状态的改变
     */
    @SuppressLint("ResourceType")
    fun setRightTextColor(@ColorRes colorResId: Int = 0, @ColorInt textColor: Int = 0, @StringRes stringResId: Int = 0, string: String? = null) {
        // This uses the same precedence as the left and title setters, applied to the right text.
        // The click listener and visibility are not changed.
        if (colorResId != 0) {
            secondRightText.setTextColor(ContextCompat.getColor(context, colorResId))
        } else if (textColor != 0) {
            secondRightText.setTextColor(textColor)
        }
        if (stringResId != 0) {
            secondRightText.setText(stringResId)
        } else if (!string.isNullOrEmpty()) {
            secondRightText.text = string
        }
    }

    /**
     * 控件状态的改变
     */
    fun setRightTextClickable(flag: Boolean) {
        // When false, taps on the right text no longer reach dispatchRightClick and so never call
        // onViewLongClick.
        secondRightText.isClickable = flag
    }

    /**
     * 控件状态的改变
     */
    fun setRightImageResource(drawable: Drawable? = null, @DrawableRes resId: Int, @AttrRes attrId: Int = 0, @ColorRes colorId: Int = 0) {
        // This uses the same branch order as setLeftImageResource: explicit drawable, attribute
        // tint, colour tint, then plain resource. It does nothing when both drawable and resId are
        // empty.
        when {
            drawable != null -> {
                secondRightBtn.setImageDrawable(drawable)
            }
            resId != 0 && attrId != 0 -> {
                secondRightBtn.setImageDrawable(DisplayUtils.getTintedDrawableByAttr(context, resId, attrId))
            }
            resId != 0 && colorId != 0 -> {
                secondRightBtn.setImageDrawable(DisplayUtils.getTintedDrawable(context, resId, colorId))
            }
            resId != 0 -> {
                secondRightBtn.setImageResource(resId)
            }
        }
    }

    /**
     * 控件状态的改变
     */
    fun setRightImageClickable(flag: Boolean) {
        // Controls whether taps on the right image reach dispatchRightClick and so
        // onViewLongClick.
        secondRightBtn.isClickable = flag
    }
}
