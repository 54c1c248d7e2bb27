/*
 * A dialog row with a title stacked over an optional subtitle, centred in a vertical LinearLayout.
 * init inflates the two TextViews and applies XML colour, size and text. The title defaults to the
 * theme dialog text colour at the 17 size, and the subtitle defaults to the theme secondary colour
 * at the 12 size. init then forces the vertical, centred layout and hides an empty subtitle. At
 * run time, list code calls setItemData to replace both texts. setItemData recolours them through
 * applyItemStyle and checks the subtitle's visibility again. setItemHeightAndBg, called
 * separately, paints the theme background and gives a default height only when no layout params
 * exist.
 */
package com.zalnonex.house.dialog

import com.zalnonex.res.theme.ThemeUtils
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalnonex.house.R

/**
 * 上下样式
 */
class DialogUpDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle,defStyleRes)
{

    private lateinit var mContext: Context
    var titleText: TextView? = null
    var subtitleText: TextView? = null

    init { init(context,attrs) }

    private fun init(context: Context, attrs: AttributeSet?) {
        mContext = context
        // attachToRoot is true, so the inflated views become children of this LinearLayout and the
        // lookups search inside it.
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_item_updown, this, true)
        titleText = view.findViewById(R.id.item_title_text)
        subtitleText = view.findViewById(R.id.item_subtitle_text)

        val res: Resources = mContext.resources
        if (attrs != null) {
            val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.DialogUpDown)
            try {
                // 获取自定义属性值
                val titleColor = a.getColor(
                    R.styleable.DialogUpDown_updown_title_color,
                    ThemeUtils.getAttrColor(context, R.attr.HouseDialogTextColor)
                )
                val titleTextSize = a.getDimension(
                    R.styleable.DialogUpDown_updown_title_size,
                    res.getDimension(R.dimen.text_size_17)
                )
                // An unset text attribute gives null, which shows as empty and later hides the
                // subtitle.
                val titleTextString = a.getString(R.styleable.DialogUpDown_updown_title_text)

                val subtitleColor = a.getColor(
                    R.styleable.DialogUpDown_updown_sub_color,
                    ThemeUtils.getAttrColor(context, R.attr.HouseSecondTitleColor)
                )
                val subtitleTextSize = a.getDimension(
                    R.styleable.DialogUpDown_updown_sub_size,
                    res.getDimension(R.dimen.text_size_12)
                )
                val subtitleTextString = a.getString(R.styleable.DialogUpDown_updown_sub_text)

                // 将获取的自定义属性值应用到控件中
                titleText?.text = titleTextString
                titleText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
                titleText?.setTextColor(titleColor)

                subtitleText?.text = subtitleTextString
                subtitleText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize)
                subtitleText?.setTextColor(subtitleColor)

            }finally {
                a.recycle()
            }

        }

        // 设置布局参数
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // This check runs last, so a row whose subtitle is unset or blank starts out GONE.
        updateSubtitleVisibility()
    }

    /**
     * Code that sets subtitleText.text directly must call this afterwards, because visibility does
     * not follow the text on its own.
     */
    fun updateSubtitleVisibility() {
        // trim makes a whitespace-only subtitle such as "  " count as empty. TextUtils.isEmpty
        // treats null as empty too, so both cases end up GONE.
        val subtitleString = subtitleText?.text?.toString()?.trim()
        if (TextUtils.isEmpty(subtitleString)) {
            subtitleText?.visibility = View.GONE
        } else {
            subtitleText?.visibility = View.VISIBLE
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
        // Params already set, for example by a parent during inflation, are left untouched,
        // including their height.
        this.layoutParams = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
    }

    /**
     * 列表item数据
     */
    fun setItemData(title: String? = null, subtitle: String? = null, itemStyle: ListItemStyle = ListItemStyle.NORMAL){
        // Passing null for either text clears it; for example, setItemData("Delete", null) shows
        // only the title.
        titleText?.text = title
        subtitleText?.text = subtitle
        // The style is applied after the texts and overrides the colours read from XML. Even
        // NORMAL resets the title to the theme dialog text colour.
        applyItemStyle(itemStyle)
        updateSubtitleVisibility()
    }

    /**
     * 列表item样式
     */
    fun applyItemStyle(itemStyle: ListItemStyle){
        // Only RED and BLUE have their own branches, and every other ListItemStyle value falls to
        // else. All branches give the subtitle the same secondary colour; only the title colour
        // changes.
        when(itemStyle){
            ListItemStyle.RED ->{
                // RED and BLUE use fixed colour resources, whereas the else branch resolves its
                // colour from the current theme.
                titleText?.setTextColor(ContextCompat.getColor(context, R.color.text_color_ff3b30))
                subtitleText?.setTextColor(ThemeUtils.getAttrColor(context, R.attr.HouseSecondTitleColor))
            }
            ListItemStyle.BLUE ->{
                titleText?.setTextColor(ContextCompat.getColor(context, R.color.text_color_007aff))
                subtitleText?.setTextColor(ThemeUtils.getAttrColor(context, R.attr.HouseSecondTitleColor))
            }
            else ->{
                titleText?.setTextColor(ThemeUtils.getAttrColor(context, R.attr.HouseDialogTextColor))
                subtitleText?.setTextColor(ThemeUtils.getAttrColor(context, R.attr.HouseSecondTitleColor))
            }
        }
    }


}
