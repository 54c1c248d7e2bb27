/*
 * Builds a vertical header bar from an inflated layout, with a title, two buttons and a reward
 * marquee line sized to two fifths of the screen width. Clicks on the two buttons go out through
 * houseHeaderTitleListener, one to onConfirm and one to onCancel. Reward messages come in through
 * setUserRewardMsg or showRewardMessage. These either show the marquee and append the text, or
 * hide it and stop it when an input is missing. The marquee's own callbacks, and detaching from
 * the window, hide the marquee line again.
 */
package com.zalnonex.house.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zalnonex.house.R
import com.zalnonex.house.beans.RewardBean
import com.zalnonex.house.utils.DisplayUtils
import com.zalnonex.house.widget.MarqueeTextView
import com.zalnonex.house.widget.WidgetActionListener
import com.zalnonex.secret.sub.swipbackact.log.Logger2
import kotlinx.android.synthetic.main.view_house_header_title.view.*

class HouseHeaderTitleLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        initView(attrs, defStyleAttr)
    }

    private fun initView(attrs: AttributeSet?, defStyleAttr: Int) {
        orientation = VERTICAL
        gravity = Gravity.TOP or Gravity.FILL_HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_house_header_title, this, true)
        //5等比例 2-3
        houseRewardLayout.run {
            // The width is the screen width times 2/5, so on a 1080 px screen it is 1080 / 5 * 2 =
            // 432 px, cut to a whole number by toInt.
            val mWidth = DisplayUtils.getScreenWidth(context) / 5.0f * 2.0f
            layoutParams?.width = mWidth.toInt()
            // Assigning the same params back makes the view request a new layout so the changed
            // width takes effect; if layoutParams is null, the width stays as inflated.
            layoutParams = layoutParams
        }
        houseMoreBtn.setOnClickListener {
            houseHeaderTitleListener?.onConfirm()
        }
        houseEffectBtn.setOnClickListener {
            houseHeaderTitleListener?.onCancel()
        }
        houseRewardText.setOnMarqueeCallback(RewardMarqueeCallback())
    }

    // Null is allowed and makes both button clicks do nothing.
    var houseHeaderTitleListener: ConvClickListener? = null

    fun setHouseTitle(title: String?) {
        houseTitleText.text = title
    }

    fun setHouseMoreVisibility(visibility: Int) {
        houseMoreBtn.visibility = visibility
    }

    fun setHouseEffectVisibility(visibility: Int) {
        houseEffectBtn.visibility = visibility
    }

    fun getHouseRewardText(): MarqueeTextView? {
        return houseRewardText
    }

    fun setUserRewardMsg(bean: RewardBean?) {
        val rewardMsg = context.getString(R.string.house_reward_amount_marquee_show_text, bean?.fromUserName, bean?.toUserName, HouseAmountView.formatAmount(bean?.amount), bean?.coin)
        // A null bean gives a null toUser, so showRewardMessage takes its hide path instead of
        // showing the formatted text.
        showRewardMessage(true, bean?.toUser, rewardMsg)
    }

    /**
     * 显示或隐藏打赏跑马灯，返回滚动时长
     */
    fun showRewardMessage(show: Boolean, toUserId: String?, rewardMsg: String?): Long {
        var delayMillis: Long = 0
        // All three conditions must hold to show the line; a false flag, an empty user id or an
        // empty message hides the line, stops the marquee and returns 0.
        if (show && !toUserId.isNullOrEmpty() && !rewardMsg.isNullOrEmpty()) {
            if (houseRewardText.visibility != View.VISIBLE) houseRewardText.visibility = View.VISIBLE
            // The delay returned to the caller is whatever appendContent reports for the appended
            // text.
            delayMillis = houseRewardText.appendContent(rewardMsg)
            Logger2.log(LOG_TAG, "==showRewardMsgForMarquee 2 houseRewardText: View.GONE userId:${houseRewardText.tag},toUserId:$toUserId, showMsg:$rewardMsg,delayMillis:$delayMillis")
        } else {
            Logger2.log(LOG_TAG, "==showRewardMsgForMarquee 1 houseRewardText: View.GONE userId:${houseRewardText.tag},toUserId:$toUserId,rewardMsg:$rewardMsg")
            if (houseRewardText.visibility == View.VISIBLE) houseRewardText.visibility = View.GONE
            houseRewardText.stopMarquee()
        }
        return delayMillis
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops and hides the marquee only when it is visible; an already hidden marquee is left
        // untouched.
        if (houseRewardText.visibility == View.VISIBLE) {
            houseRewardText.stopMarquee()
            houseRewardText.visibility = View.GONE
        }
    }

    /**
     * 打赏跑马灯回调
     */
    inner class RewardMarqueeCallback : WidgetActionListener {
        /**
         * Both onShow and onHide hide the marquee line, while onRefresh only logs.
         */
        override fun onShow() {
            Logger2.log(LOG_TAG, "==showRewardMsgForMarquee 1 onOneCycle: View.GONE userId:${houseRewardText.tag}")
            if (houseRewardText.visibility == View.VISIBLE) houseRewardText.visibility = View.GONE
        }

        override fun onHide() {
            Logger2.log(LOG_TAG, "==showRewardMsgForMarquee 2 onStopRoll: View.GONE userId:${houseRewardText.tag}")
            try {
                if (houseRewardText.visibility == View.VISIBLE) houseRewardText.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onRefresh() {
            Logger2.log(LOG_TAG, "==showRewardMsgForMarquee 3 onStartRoll(): View.GONE userId:${houseRewardText.tag}")
        }
    }

    companion object {
        private val LOG_TAG = HouseHeaderTitleLayout::class.java.simpleName
    }
}
