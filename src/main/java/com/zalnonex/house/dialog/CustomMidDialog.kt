/*
 * Builds the body of a centered dialog: a vertical stack of title, message, an optional check box
 * and a row holding a positive and a negative button. Construction inflates one of two layouts
 * depending on whether the context is an Activity, colors the views by dark or light theme when it
 * is not, and fixes the width to four fifths of the screen. Callers fill content through the
 * title, message and button setters and then call updateViews, which re-derives visibility from
 * the text now shown. The visibility of splitBtnView is the shared switch: setNegativeButton shows
 * it, setNeutralButton hides it, and the positive click handler and updateNegativeVisibility both
 * read it.
 */
package com.zalnonex.house.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.zalnonex.house.R
import com.zalnonex.house.utils.DisplayUtils
import com.zalnonex.res.theme.ThemeUtils

class CustomMidDialog @JvmOverloads constructor(
    context: Context,
    attrs: android.util.AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * View references resolved once in initView from the inflated layout; each stays null if the
     * layout lacks that id, so every use goes through safe calls.
     */
    var titleText: TextView? = null
    var messageText: TextView? = null
    var checkBox: CheckBox? = null
    var clickLayout: LinearLayout? = null
    var splitView: View? = null
    var splitBtnView: View? = null
    var positiveBtn: TextView? = null
    var negativeBtn: TextView? = null

    /**
     * Listeners are read only when a click or check change happens, so they may be assigned at any
     * time after construction.
     */
    var positiveListener: OnViewClickListener? = null
    var negativeListener: OnViewClickListener? = null
    /**
     * Fired by positiveBtn instead of positiveListener whenever splitBtnView is not visible.
     */
    var neutralListener: OnViewClickListener? = null
    var checkBoxListener: OnCheckedChangeListener? = null
    var dialogWidth: Int = 0

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: android.util.AttributeSet?) {
        // Decides both the layout variant and whether theme colors are applied by hand below.
        val fromActivity = context is Activity
        val view: View
        
        if (fromActivity) {
            setBackgroundResource(R.drawable.bg_dialog_white)
            view = LayoutInflater.from(context).inflate(R.layout.dialog_midstyle_layout, this, true)
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_midstyle_layout_notheme, this, true)
        }
        
        titleText = view.findViewById(R.id.dialog_title)
        messageText = view.findViewById(R.id.dialog_message)
        checkBox = view.findViewById(R.id.dialog_checkbox)
        splitView = view.findViewById(R.id.dialog_split_line)
        clickLayout = view.findViewById(R.id.dialog_click_layout)
        positiveBtn = view.findViewById(R.id.dialog_positive)
        splitBtnView = view.findViewById(R.id.dialog_btn_line)
        negativeBtn = view.findViewById(R.id.dialog_negative)

        orientation = VERTICAL //默认垂直布局(包含title，message，按钮都垂直排序)

        val padding18 = resources.getDimensionPixelSize(R.dimen.padding_18)
        setPadding(0, padding18, 0, 0)
        gravity = Gravity.CENTER
        
        // With a non-Activity context the colors come from ThemeUtils.isDarkTheme rather than from
        // the layout.
        if (!fromActivity) {
            // 非 Activity 环境下手动适配主题颜色
            if (ThemeUtils.isDarkTheme(context)) {
                setBackgroundResource(R.drawable.bg_mid_dialog_drak)
                titleText?.setTextColor(ContextCompat.getColor(context, R.color.text_color_d5d5d5))
                messageText?.setTextColor(ContextCompat.getColor(context, R.color.text_color_d5d5d5))
                checkBox?.setTextColor(ContextCompat.getColor(context, R.color.text_color_99ebebf5))
                splitView?.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_color_80111111))
                positiveBtn?.setTextColor(ContextCompat.getColor(context, R.color.text_color_007aff))
                splitBtnView?.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_color_80111111))
                negativeBtn?.setTextColor(ContextCompat.getColor(context, R.color.text_color_d5d5d5))
                // setBackgroundColor replaces the drawable set a few lines above, so the final
                // background here is the solid color.
                setBackgroundColor(ContextCompat.getColor(context, R.color.bg_color_252525))
            } else {
                setBackgroundResource(R.drawable.bg_mid_dialog_light)
                titleText?.setTextColor(ContextCompat.getColor(context, R.color.text_color_33373a))
                messageText?.setTextColor(ContextCompat.getColor(context, R.color.text_color_1b1b1b))
                checkBox?.setTextColor(ContextCompat.getColor(context, R.color.text_color_afafaf))
                splitView?.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_color_80111111))
                positiveBtn?.setTextColor(ContextCompat.getColor(context, R.color.text_color_007aff))
                splitBtnView?.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_color_80111111))
                negativeBtn?.setTextColor(ContextCompat.getColor(context, R.color.text_color_33373a))
                setBackgroundColor(ContextCompat.getColor(context, R.color.bg_color_ffffff))
            }
        }

        // Hidden at first; updateCheckBoxVisibility shows it only once it has non-blank text.
        checkBox?.setVisibility(View.GONE) // 在 updateViews() 中显示

        // One button serves two roles: with the divider visible it acts as positive, otherwise as
        // the single neutral button.
        positiveBtn?.setOnClickListener { view: View ->
            if (splitBtnView?.visibility == View.VISIBLE) {
                positiveListener?.onViewClick(view)
            } else {
                neutralListener?.onViewClick(view)
            }
        }
        negativeBtn?.setOnClickListener { view: View ->
            negativeListener?.onViewClick(view)
        }
        checkBox?.setOnCheckedChangeListener { _, isChecked ->
            checkBoxListener?.onCheckedChanged(isChecked)
        }
        // Integer math multiplies before dividing, e.g. a 1080 px screen gives 1080 * 4 = 4320,
        // then 4320 / 5 = 864 px.
        dialogWidth = DisplayUtils.getScreenWidth(context) * 4 / 5
        (layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
            width = dialogWidth
            layoutParams = this
        }
    }

    @SuppressLint("ResourceType")
    fun setTitle(@StringRes titleResId: Int = 0, titleText: String?=null ) {
        this.titleText?.let {
            if (titleResId == 0 && titleText.isNullOrEmpty()) {
                it.visibility = View.GONE
                return@setTitle
            }
            it.visibility = View.VISIBLE
            if (titleResId != 0) {
                it.text = context.getString(titleResId)
            } else {
                it.text = titleText
            }
        }
    }

    @SuppressLint("ResourceType")
    fun setMessage(@StringRes messageResId: Int = 0, messageText: String? = null) {
        this.messageText?.let {
            if (messageResId == 0 && messageText.isNullOrEmpty()) {
                it.visibility = View.GONE
                return@setMessage
            }
            it.visibility = View.VISIBLE
            if (messageResId != 0) {
                it.text = context.getString(messageResId)
            } else {
                it.text = messageText ?: ""
            }
        }
    }

    @SuppressLint("ResourceType")
    fun setPositiveButton(@StringRes btnResId: Int = 0, btnText: String? = null, @ColorInt btnTextColor: Int = ContextCompat.getColor(context, R.color.text_color_007aff), positiveListener: OnViewClickListener? = null) {
        positiveBtn?.let {
            if (btnResId == 0 && btnText.isNullOrEmpty()) {
                it.visibility = View.GONE
                return
            }
            it.setTextColor(btnTextColor)
            it.visibility = View.VISIBLE
            if (btnResId != 0) {
                it.text = context.getString(btnResId)
            } else {
                it.text = btnText ?: ""
            }
            this.positiveListener =
                positiveListener
        }
    }

    @SuppressLint("ResourceType")
    fun setNegativeButton(@StringRes btnResId: Int = 0, btnText: String? = null, @ColorInt btnTextColor: Int = ThemeUtils.getAttrColor(context, R.attr.HouseTitleColor), negativeListener: OnViewClickListener? = null) {
        negativeBtn?.let {
            if (btnResId == 0 && btnText.isNullOrEmpty()) {
                it.visibility = View.GONE
                return
            }
            it.setTextColor(btnTextColor)
            it.visibility = View.VISIBLE
            if (btnResId != 0) {
                it.text = context.getString(btnResId)
            } else {
                it.text = btnText ?: ""
            }

            splitBtnView?.visibility = View.VISIBLE

            this.negativeListener =
                negativeListener
        }
    }

    @SuppressLint("ResourceType")
    fun setNeutralButton(@StringRes btnResId: Int = 0, btnText: String? = null, @ColorInt btnTextColor: Int = ContextCompat.getColor(context, R.color.text_color_007aff), neutralListener: OnViewClickListener? = null) {
        positiveBtn?.let {
            if (btnResId == 0 && btnText.isNullOrEmpty()) {
                it.visibility = View.GONE
                return
            }
            it.setTextColor(btnTextColor)
            it.visibility = View.VISIBLE
            if (btnResId != 0) {
                it.text = context.getString(btnResId)
            } else {
                it.text = btnText ?: ""
            }
            splitBtnView?.visibility = View.GONE
            negativeBtn?.visibility = View.GONE
            this.neutralListener =
                neutralListener
        }
    }

    /**
     * Call after the setters; each step derives visibility from the current text, and
     * negative-button visibility follows the divider state left by the button setters.
     */
    fun updateViews() {
        updateMessageVisibility()
        updateTitleVisibility()
        updateCheckBoxVisibility()
        updateNegativeVisibility()
    }

    /**
     * 根据内容更新消息视图的可见性。
     */
    private fun updateMessageVisibility() {
        // Trimming makes whitespace-only text count as empty.
        val messageContent = messageText?.text?.toString()?.trim()
        if (TextUtils.isEmpty(messageContent)) {
            messageText?.visibility = View.GONE

            (titleText?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = context.resources.getDimensionPixelSize(R.dimen.padding_15)
                bottomMargin = context.resources.getDimensionPixelSize(R.dimen.padding_15)
                titleText?.layoutParams = this
            }
        } else {
            messageText?.visibility = View.VISIBLE
        }
    }

    private fun updateTitleVisibility() {
        val titleContent = titleText?.text?.toString()?.trim()
        if (TextUtils.isEmpty(titleContent)) {
            titleText?.visibility = View.GONE
        } else {
            titleText?.visibility = View.VISIBLE
        }
    }

    private fun updateCheckBoxVisibility() {
        val text = checkBox?.text?.toString()?.trim()
        if (TextUtils.isEmpty(text)) {
            checkBox?.visibility = View.GONE
        } else {
            checkBox?.visibility = View.VISIBLE
        }
    }

    /**
     * The negative button is visible exactly when the divider is, whatever setNegativeButton last
     * did to the button itself.
     */
    private fun updateNegativeVisibility() {
        if (splitBtnView?.visibility == View.VISIBLE) {
            negativeBtn?.visibility = View.VISIBLE
        } else {
            negativeBtn?.visibility = View.GONE
        }
    }
}
