/*
 * A popup across the top of an activity with a message, an optional icon and two buttons, which
 * can close itself after a delay. show() picks the given Activity or else the top one from
 * ActivityStack, stores the delay and displays the popup. The caller then fills in text, icon,
 * buttons and background through the set* methods on the returned instance. Every show override
 * starts the timer, which posts a dismiss message to a main-looper Handler. The dismiss listener
 * clears pending messages so that no timer outlives the popup.
 */
package com.zalnonex.house.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.zalnonex.house.R
import com.zalnonex.house.dialog.OnViewClickListener
import com.zalnonex.secret.sub.swipbackact.ActivityStack

class HouseTopDialogPopup @JvmOverloads constructor(private val context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : PopupWindow(context, attrs, defStyle) {
    lateinit var view: View
    lateinit var messageView: TextView
    lateinit var positiveButton: TextView
    lateinit var negativeButton: TextView

    /**
     * These are set only through setPositiveButton and setNegativeButton, and only when that
     * button is given text. The click handlers read them at click time, so a later call changes
     * which listener runs.
     */
    var positiveListener: OnViewClickListener? = null
        private set
    var negativeListener: OnViewClickListener? = null
        private set
    lateinit var handler: Handler
    /**
     * The delay is in milliseconds, and 0 or less turns auto-dismiss off. It stays 0 for popups
     * built directly with the constructor, because only show() sets it.
     */
    private var autoDismissDelay = 0

    private fun setAutoDismissDelay(delay: Int) {
        autoDismissDelay = delay
    }

    private fun initViews() {
        messageView = view.findViewById<View>(R.id.messageText) as TextView
        positiveButton = view.findViewById<View>(R.id.dialog_positive) as TextView
        negativeButton = view.findViewById<View>(R.id.dialog_negative) as TextView

        positiveButton.setOnClickListener { view: View ->
            if (null != positiveListener) {
                positiveListener!!.onViewClick(view)
            }
        }
        negativeButton.setOnClickListener { view: View ->
            if (null != negativeListener) {
                negativeListener!!.onViewClick(view)
            }
        }

        // Pending messages are cleared only when a delay is set, since only then were any posted.
        setOnDismissListener {
            if (autoDismissDelay > 0) {
                handler.removeCallbacksAndMessages(null)
            }
        }
    }

    @SuppressLint("ResourceType")
    fun setBackgroundStyle(@ColorRes resolor: Int = 0, @ColorInt colorInt: Int = 0, @DrawableRes resdrawable: Int = 0, drawable: Drawable? = null) {
        if (resolor > 0) {
            view.setBackgroundColor(ContextCompat.getColor(context, resolor))
        } else if (colorInt != 0) {
            view.setBackgroundColor(colorInt)
        } else if (resdrawable > 0) {
            view.setBackgroundResource(resdrawable)
        } else if (null != drawable) {
            view.background = drawable
        }
    }

    @SuppressLint("ResourceType")
    fun setMessage(@StringRes resId: Int = 0, message: CharSequence? = null) {
        val tv_message = messageView
        if (resId > 0 || (!message.isNullOrEmpty())) {
            tv_message.visibility = View.VISIBLE
            if (resId > 0) {
                tv_message.text = context.getString(resId)
            } else {
                tv_message.text = message
            }
        } else {
            tv_message.visibility = View.GONE
        }
    }

    @SuppressLint("ResourceType")
    fun setMessageIcon(@DrawableRes resId: Int = 0, drawable: Drawable? = null) {
        // A Drawable argument wins over resId, and with neither the current icon stays.
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
        // size first.
        val markDrawable = if (drawable != null) {
            drawable
        } else if (resId != 0) {
            ContextCompat.getDrawable(context, resId)
        } else null
        if (null != markDrawable) {
            markDrawable.setBounds(0, 0, markDrawable.minimumWidth, markDrawable.minimumHeight)
            messageView.setCompoundDrawables(markDrawable, null, null, null)
        }
    }

    @SuppressLint("ResourceType")
    fun setPositiveButton(@StringRes resId: Int = 0, text: CharSequence? = null, listener: OnViewClickListener? = null) {
        val tv_box = positiveButton
        if (resId > 0 || (!text.isNullOrEmpty())) {
            tv_box.visibility = View.VISIBLE
            if (resId > 0) {
                tv_box.text = context.getString(resId)
            } else {
                tv_box.text = text
            }
            this.positiveListener = listener
        } else {
            tv_box.visibility = View.GONE
        }
    }

    @SuppressLint("ResourceType")
    fun setNegativeButton(@StringRes resId: Int = 0, text: CharSequence? = null, listener: OnViewClickListener? = null) {
        val tv_box = negativeButton
        if (resId > 0 || (!text.isNullOrEmpty())) {
            tv_box.visibility = View.VISIBLE
            if (resId > 0) {
                tv_box.text = context.getString(resId)
            } else {
                tv_box.text = text
            }
            this.negativeListener = listener
        } else {
            tv_box.visibility = View.GONE
        }
    }

    /**
     * Each show variant restarts the timer after the window is displayed, so the delay counts from
     * display.
     */
    override fun showAsDropDown(anchor: View) {
        super.showAsDropDown(anchor)
        startAutoDismiss()
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        super.showAsDropDown(anchor, xoff, yoff)
        startAutoDismiss()
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        startAutoDismiss()
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        startAutoDismiss()
    }

    /**
     * Pending messages are removed first, so repeated shows leave a single timer. Showing at 0 ms
     * and again at 1000 ms with a 4000 ms delay dismisses at 5000 ms.
     */
    fun startAutoDismiss() {
        if (autoDismissDelay > 0) {
            handler.removeCallbacksAndMessages(null)
            handler.sendMessageDelayed(Message.obtain(handler, Msg_Dismiss, null), autoDismissDelay.toLong())
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    companion object {
        private const val Msg_None = 0
        private const val Msg_Dismiss = 1

        /**
         * A non-Activity context falls back to the top activity. When there is none, nothing is
         * shown and null is returned.
         */
        fun show(context: Context, autoDismissDelay: Int = 4000): HouseTopDialogPopup? {
            val activity: Activity? = if (context is Activity) {
                context
            } else ActivityStack.getTopActivity()

            return if (null != activity) {
                val houseTopDialogPopup = HouseTopDialogPopup(activity)
                houseTopDialogPopup.setAutoDismissDelay(autoDismissDelay)
                // The popup is placed at the top of the activity's decor view with no offset. Its
                // full width comes from the MATCH_PARENT set in init.
                houseTopDialogPopup.showAtLocation(activity.window.decorView, Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 0)
                houseTopDialogPopup
            } else null
        }
    }

    init {
        // The content view must be set before initViews, which looks up its children and attaches
        // the listeners. The handler may be assigned after initViews, because the dismiss listener
        // reads it only when the popup is dismissed.
        setBackgroundDrawable(null)
        view = LayoutInflater.from(context).inflate(R.layout.toast_house_green_dialog, null)
        view.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        contentView = view
        // Being focusable and touchable outside lets a touch outside close the popup, and that
        // dismissal runs the listener that cancels the timer.
        isFocusable = true
        isOutsideTouchable = true
        initViews()

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Returning true marks a message as handled. Msg_None is taken with no action, and other
        // codes return false so Handler.handleMessage still sees them. The isShowing check makes a
        // late Msg_Dismiss harmless after a manual dismissal.
        handler = Handler(Looper.getMainLooper()) { msg: Message ->
            val msgWhat = msg.what
            val finish: Boolean
            when (msgWhat) {
                Msg_None -> finish = true
                Msg_Dismiss -> {
                    finish = true
                    if (isShowing) dismiss()
                }
                else -> finish = false
            }
            finish
        }
    }
}
