/*
 * Builds the bottom control bar of the house screen: it inflates its own layout, routes each
 * button's click to a matching callback on opeateListener and lets callers restyle the buttons.
 * Callers pick a mode with one of the three show methods, which set the visibility of all five
 * controls, and then push state through the setters, which choose icons, tints and clickability
 * from their arguments alone. Clicks are forwarded only while opeateListener is non-null. A touch
 * listener on the bar itself returns true, so touches that no child button takes stop at the bar.
 */
package com.zalnonex.house.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.zalnonex.house.R
import com.zalnonex.house.utils.DisplayUtils
import com.zalnonex.house.utils.HouseUiUtils
import com.zalnonex.house.widget.DrawableCenterTextView
import com.cydelor.zclient.ui.text.TypefaceTextView
import com.zalnonex.res.theme.ThemeUtils

class HouseBottomControlLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    //region field and properties
    var opeateListener: OnControlOpeateListener? = null
    //endregion field and properties
    //region constructor
    init {
        initViews(attrs, defStyleAttr)

    }

    private fun initViews(attrs: AttributeSet?, defStyleAttr: Int) {
        // attachToRoot is true, so the inflated children become children of this FrameLayout;
        // every findViewById in this class depends on that.
        LayoutInflater.from(context).inflate(R.layout.view_house_bottomcontrol, this, true)
        // Each button is bound through a method reference to a handler that only forwards to
        // opeateListener, so a null listener makes taps do nothing.
        findViewById<DrawableCenterTextView>(R.id.leaveQuietlyBtn).setOnClickListener(this::onLeaveQuietlyClick)
        findViewById<FrameLayout>(R.id.lookRaiseHandLayout).setOnClickListener(this::onLookRaiseHandClick)
        findViewById<ImageView>(R.id.userRoleSwitchBtn).setOnClickListener(this::notifyRoleSwitch)
        findViewById<ImageView>(R.id.userInviteBtn).setOnClickListener(this::onInviteClick)
        findViewById<ImageView>(R.id.muteOpeateBtn).setOnClickListener(this::onMuteClick)
        findViewById<ImageView>(R.id.applyRaiseHandBtn).setOnClickListener(this::onApplyRaiseHandClick)

        //整个区域的触摸事件都消费, 避免点击后穿透到背后的view
        setOnTouchListener(ConsumeTouchListener)

    }
    //endregion constructor
    //region method
    fun showAudienceControls() {//显示 查看举手 + 邀请 + 静音, 隐藏 举手 + 角色切换
        findViewById<FrameLayout>(R.id.lookRaiseHandLayout).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.userInviteBtn).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.muteOpeateBtn).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.applyRaiseHandBtn).visibility = View.GONE
        findViewById<ImageView>(R.id.userRoleSwitchBtn).visibility = View.GONE
    }

    fun showSpeakerControls() {//显示 邀请 + 静音 + 角色切换, 隐藏 查看举手 + 举手
        findViewById<FrameLayout>(R.id.lookRaiseHandLayout).visibility = View.GONE
        findViewById<ImageView>(R.id.userInviteBtn).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.muteOpeateBtn).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.applyRaiseHandBtn).visibility = View.GONE
        findViewById<ImageView>(R.id.userRoleSwitchBtn).visibility = View.VISIBLE
    }

    fun showRaiseHandControls() {//显示 邀请 + 举手, 隐藏 查看举手 + 静音 + 角色切换
        findViewById<FrameLayout>(R.id.lookRaiseHandLayout).visibility = View.GONE
        findViewById<ImageView>(R.id.userInviteBtn).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.muteOpeateBtn).visibility = View.GONE
        findViewById<ImageView>(R.id.applyRaiseHandBtn).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.userRoleSwitchBtn).visibility = View.GONE
    }

    /**
     * The icon comes from two flags. When muted, the theme picks between dark and light bitmaps;
     * when unmuted, one drawable is tinted from HouseIconTintColor. Example: isMute=true,
     * isMixing=true in a dark theme gives icon_house_effect_mute_drak.
     */
    fun setMuteState(isMute: Boolean, isMixing: Boolean) {//麦位静音 , 背景静音
        if (isMute) {
            var muteIconId: Int
            muteIconId = if (isMixing) {
                if (ThemeUtils.isDarkTheme(context)) R.mipmap.icon_house_effect_mute_drak else R.mipmap.icon_house_effect_mute_light
            } else {
                if (ThemeUtils.isDarkTheme(context)) R.mipmap.icon_house_mute_drak else R.mipmap.icon_house_mute_light
            }
            findViewById<ImageView>(R.id.muteOpeateBtn).setImageResource(muteIconId)
        } else {
            val unmuteIconId = if (isMixing) R.mipmap.icon_house_effect_unmute else R.mipmap.icon_house_unmute
            findViewById<ImageView>(R.id.muteOpeateBtn).setImageDrawable(
                DisplayUtils.getTintedDrawableByAttr(
                    context, unmuteIconId, R.attr.HouseIconTintColor
                )
            )
        }
    }

    /**
     * isEnable is checked first. When it is false, isRaise is ignored and the close icon with the
     * disable tint is shown.
     */
    fun setRaiseHandState(isEnable: Boolean, isRaise: Boolean) {//举手状态
        if (isEnable) {
            // Clickability is set back to true here because the disabled branch turns it off.
            findViewById<ImageView>(R.id.applyRaiseHandBtn).isClickable = true
            if (isRaise) {
                findViewById<ImageView>(R.id.applyRaiseHandBtn).setImageResource(R.mipmap.icon_raise_hand_already)
            } else {
                findViewById<ImageView>(R.id.applyRaiseHandBtn).setImageDrawable(
                    DisplayUtils.getTintedDrawableByAttr(
                        context, R.mipmap.icon_raise_hand_open, R.attr.HouseIconTintColor
                    )
                )
            }
        } else {
            // A non-clickable view does not fire its click listener, so taps stop reaching
            // onApplyRaiseHandClick until the button is enabled again.
            findViewById<ImageView>(R.id.applyRaiseHandBtn).isClickable = false
            findViewById<ImageView>(R.id.applyRaiseHandBtn).setImageDrawable(
                DisplayUtils.getTintedDrawableByAttr(
                    context, R.mipmap.icon_raise_hand_close, R.attr.HouseIconTintDisableColor
                )
            )
        }
    }

    /**
     * Follows the same pattern as setRaiseHandState: enabling restores clickability with the
     * normal tint, and disabling removes it with the disable tint.
     */
    fun setShareUserState(isEnable: Boolean) {//邀请权限
        if (isEnable) {
            findViewById<ImageView>(R.id.userInviteBtn).isClickable = true
            findViewById<ImageView>(R.id.userInviteBtn).setImageDrawable(
                DisplayUtils.getTintedDrawableByAttr(
                    context, R.mipmap.icon_user_invite_available, R.attr.HouseIconTintColor
                )
            )
        } else {
            findViewById<ImageView>(R.id.userInviteBtn).isClickable = false
            findViewById<ImageView>(R.id.userInviteBtn).setImageDrawable(
                DisplayUtils.getTintedDrawableByAttr(
                    context, R.mipmap.icon_user_invite_unavailable, R.attr.HouseIconTintDisableColor
                )
            )
        }
    }

    /**
     * The badge shows only for positive counts, so 3 shows "3" and 0 or a negative hides it. With
     * no argument the default of 0 hides it.
     */
    fun setRaiseHandNum(raiseHandNum: Int = 0) {//举手数量
        if (raiseHandNum <= 0) {
            findViewById<TypefaceTextView>(R.id.raiseHandNumText).visibility = View.GONE
        } else {
            findViewById<TypefaceTextView>(R.id.raiseHandNumText).visibility = View.VISIBLE
            findViewById<TypefaceTextView>(R.id.raiseHandNumText).text = raiseHandNum.toString()
        }
    }

    //endregion method
    //region event
    fun onLeaveQuietlyClick(view: View) {
        opeateListener?.onLeaveQuietly()
    }

    fun onLookRaiseHandClick(view: View) {
        opeateListener?.onLookRaiseHand()
    }

    private fun notifyRoleSwitch(view: View) {
        opeateListener?.onRoleSwitch()
    }

    fun onInviteClick(view: View) {
        opeateListener?.onUserInvite()
    }

    fun onMuteClick(view: View) {
        opeateListener?.onMuteOpeate()
    }

    fun onApplyRaiseHandClick(view: View) {
        opeateListener?.onApplyRaiseHand()
        // scaleView is applied to the tapped button after the listener has been notified.
        HouseUiUtils.scaleView(view)
    }
    //endregion event

    //region inner class

    private object ConsumeTouchListener : View.OnTouchListener{
        /**
         * Returning true for every event consumes any touch that reaches the bar itself, so it is
         * not passed on to views behind the bar.
         */
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            return true
        }
    }
    //endregion inner class
}
