/*
 * A dialog row that inflates a left icon, a name label and a right icon into this RelativeLayout
 * and styles them from XML attributes. The constructor runs init, which caches the three children
 * in public fields and, when attributes are given, applies the name colour, size and text and both
 * icons. Unset attributes fall back to the theme dialog text colour and the 13 text-size
 * dimension. setItemHeightAndBg is called separately by the caller. It paints the theme background
 * and supplies a default height only when the view has no layout params yet.
 */
package com.zalnonex.house.dialog

import com.zalnonex.res.theme.ThemeUtils
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalnonex.house.R

/**
 * 两侧带icon样式
 */
class DialogLeftrightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyle,defStyleRes)
{

    private lateinit var mContext: Context
    /**
     * These fields are declared before the init block, so their null initializers run first and
     * init then fills them.
     */
    var leftImage: ImageView? = null
    var nameText: TextView? = null
    var rightImage: ImageView? = null

    init { init(context,attrs) }

    private fun init(context: Context, attrs: AttributeSet?) {
        mContext = context
        // With attachToRoot true the layout's views become children of this view, and the returned
        // view is this one, so the lookups below search inside it.
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_item_leftright, this, true)
        leftImage = view.findViewById(R.id.item_left_image)
        nameText = view.findViewById(R.id.item_name_text)
        rightImage = view.findViewById(R.id.item_right_image)

        val res: Resources = mContext.resources
        // When the view is built in code with no attributes, none of this styling runs and the
        // children keep the layout's own defaults.
        if (attrs != null) {
            val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.DialogLeftright)
            try {
                // 获取自定义属性值
                val nameColor = a.getColor(
                    R.styleable.DialogLeftright_leftright_name_color,
                    ThemeUtils.getAttrColor(mContext, R.attr.HouseDialogTextColor)
                )
                // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to
                // avoid scaling it a second time.
                val nameTextSize = a.getDimension(
                    R.styleable.DialogLeftright_leftright_name_size,
                    res.getDimension(R.dimen.text_size_13)
                )
                val nameTextString = a.getString(R.styleable.DialogLeftright_leftright_name_text)

                // 0 means the attribute is unset; setImageResource(0) then leaves that ImageView
                // without an image.
                val leftIcon = a.getResourceId(R.styleable.DialogLeftright_leftright_left_icon, 0)
                val rightIcon = a.getResourceId(R.styleable.DialogLeftright_leftright_right_icon, 0)

                // 将获取的自定义属性值应用到控件中
                leftImage?.setImageResource(leftIcon)
                rightImage?.setImageResource(rightIcon)

                // getString returns null for an unset attribute, which gives an empty label.
                nameText?.text = nameTextString
                nameText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize)
                nameText?.setTextColor(nameColor)

            }finally {
                // recycle sits in finally so the TypedArray is returned even if reading an
                // attribute throws.
                a.recycle()
            }

        }

    }

    /**
     * 设置背景色；没有布局参数时使用默认条目高度
     */
    @SuppressLint("ResourceType")
    fun setItemHeightAndBg(){
        val res: Resources = mContext.resources
        val itemBgColor = ThemeUtils.getAttrColor(mContext, R.attr.HouseMaterialBgColor)
        val itemHeight = res.getDimensionPixelSize(R.dimen.item_height_50)
        this.setBackgroundColor(itemBgColor)
        val layoutParams = this.layoutParams
        // Existing params, height included, are kept as they are; only a view with none gets full
        // width and the item_height_50 height.
        this.layoutParams = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
    }
}
