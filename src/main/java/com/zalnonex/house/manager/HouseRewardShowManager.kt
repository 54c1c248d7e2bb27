/*
 * Shows queued reward messages one at a time on the first speaker row of the audience list, then
 * schedules the next one on containerView. startShowRewardMsg opens the chain and fixes
 * redressTime. After each shown reward, the shared mRunnable clears isShowing and calls
 * continueShowRewardMsg, which repeats until the queue is empty or destroy() has run. Rewards from
 * another room are dropped, and so are rewards after the first that fall outside the time window
 * set by redressTime and lastUiDestroyTime. setHouseVisible resumes the chain when the page
 * becomes visible again.
 */
package com.zalnonex.house.manager

import android.view.View
import com.zalnonex.house.R
import com.zalnonex.house.adapter.SecretHouseAudienceAdapter
import com.zalnonex.house.base.SecretHouseBaseFragment
import com.zalnonex.house.beans.HouseRewards
import com.zalnonex.house.beans.RewardBean
import com.zalnonex.house.callback.HouseUserCallback
import com.zalnonex.house.view.HouseAmountView
import com.zalnonex.house.view.HouseSpeakerRecyclerView
import com.zalnonex.secret.sub.swipbackact.log.Logger2
import com.zalnonex.secret.sub.swipbackact.utils.ThreadUtils2

class HouseRewardShowManager(
    private val baseFragment: SecretHouseBaseFragment<*>,
    private val operateCallBack: HouseUserCallback,
    private val containerView: View?,
    private val secondaryView: View? = null,
    private val audienceAdapter: SecretHouseAudienceAdapter? = null
) {
    /** 房间打赏奖励*/
    private var cachedRewards: HouseRewards? = null
    /**
     * Reloads from houseModel whenever the cache is absent or not flagged isInit, so an
     * uninitialised list is fetched again on each call.
     */
    fun getRewards(): HouseRewards? {
        val isInit = cachedRewards?.isInit == true
        if (!isInit) {
            cachedRewards = operateCallBack.houseModel.getHouseRewardsValue()
        }
        return cachedRewards
    }

    /** 打赏奖励是否显示中*/
    private var isShowing: Boolean = false

    /** 打赏奖励纠错时间*/
    private var redressTime: Long = 0
    /**
     * A single shared instance, so every post schedules the same runnable.
     */
    private val mRunnable: Runnable by lazy {
        object : Runnable {
            override fun run() {
                Logger2.debug(TAG, "mRunnable: Runnable isVisible:$isVisible,isDestroy:$isDestroy,isShowing:$isShowing")
                isShowing = false
                continueShowRewardMsg()
            }
        }
    }

    // 计算距离上一次 redressTime 的时间差
    private fun getElapsedSinceRedress(): Long {
        return System.currentTimeMillis() - redressTime
    }

    // 判断当前时间是否在判断范围内
    private fun isWithinRedressWindow(created: Long?): Boolean {
        // redressTime holds an offset, not a timestamp, and a null created counts as 0. Example:
        // redressTime 5000, now 100000 and created 90000 give elapsed 95000, and 95000 - 90000 =
        // 5000 is under the two-minute limit. With lastUiDestroyTime 92000, 92000 - 5000 - 10000 =
        // 77000 <= 90000, so the reward is kept.
        val elapsed = getElapsedSinceRedress()
        val withinTime = elapsed - (created ?: 0L) < (2 * 60 * 1000L)
        return lastUiDestroyTime - redressTime - 10000 <= (created ?: 0L) && withinTime
    }

    /**
     * Rejected rewards are not returned to rewardList here. The recursion takes the next one via
     * pollTopReward, always with the window check on, so the call depth grows with each
     * consecutive rejection.
     */
    private fun getShowRewardMsg(checkWindow: Boolean): RewardBean? {
        val rewardList: HouseRewards? = getRewards()
        val rewardBean: RewardBean? = rewardList?.pollTopReward()

        // 如果没有奖励，更新状态标志
        if (rewardBean == null) {
            // An empty queue also reports the state as false through houseModel before the chain
            // ends.
            operateCallBack.houseModel.updateMediasoupState(false)
            return null
        }

        // 检查是否在纠错时间窗口内，且房间ID是否匹配
        if ((checkWindow && !isWithinRedressWindow(rewardBean.created)) || operateCallBack.getSessionToken() != rewardBean.roomId) {
            Logger2.warn(
                TAG,
                "getShowRewardMsg curTime:${System.currentTimeMillis()},redressTime:$redressTime,lastUiDestroyTime:$lastUiDestroyTime,rewardBean.created:${rewardBean.created}, rewardBean.roomId:${rewardBean.roomId},roomId:${operateCallBack.getSessionToken()}"
            )
            // 递归检查奖励消息的有效性
            return getShowRewardMsg(true)
        }

        return rewardBean
    }

    /** 房间界面离开页面时的时间*/
    private var lastUiDestroyTime: Long = 0
    fun startShowRewardMsg(uiDestroyTime: Long) {
        lastUiDestroyTime = if (uiDestroyTime <= 0L) System.currentTimeMillis() else uiDestroyTime
        // 判断房间是否为显示状态 || isDestroy为true，页面销毁
        if (isShowing || isDestroy) {
            Logger2.warn(TAG, "startShowRewardMsg isDestroy;$isDestroy, isVisible:$isVisible,redressTime:$redressTime, isMainThread:${ThreadUtils2.isMainThread()},roomId:${operateCallBack.getSessionToken()}")
            return
        }

        val rewardBean = getShowRewardMsg(checkWindow = false) ?: return// 获取有效的奖励消息
        // redressTime is set only once, while it is 0, to now minus the first reward's created
        // time, e.g. 100000 - 95000 = 5000. A missing created leaves it at 0, so the next start
        // computes it again.
        val elapsedTime = if (redressTime > 0) redressTime else {
            rewardBean.created?.let { System.currentTimeMillis() - it } ?: 0L
        }
        redressTime = elapsedTime
        // 显示奖励并获取动画延迟时间
        val delayMillis = showRewardView(rewardBean)

        Logger2.debug(TAG, "startShowRewardMsg delayMillis:$delayMillis,lastUiDestroyTime:$uiDestroyTime")
        // 根据是否延迟选择合适的执行方式
        if (delayMillis >= 10) {
            containerView?.postDelayed(getShowRunnable(), delayMillis)
        } else {
            containerView?.post(getShowRunnable())
        }
    }

    private fun continueShowRewardMsg() {
        if (isDestroy) {
            Logger2.warn(TAG, "continueShowRewardMsg isVisible:$isVisible,isDestroy:$isDestroy, isMainThread:${ThreadUtils2.isMainThread()},isShowing:$isShowing")
            return
        }

        // Unlike the first reward, later ones must also pass the time window.
        val rewardBean = getShowRewardMsg(checkWindow = true) ?: return

        // 显示奖励视图
        val delayMillis = showRewardView(rewardBean)

        Logger2.debug(TAG, "continueShowRewardMsg delayMillis:$delayMillis,isShowing:$isShowing")
        // 根据延迟时间选择合适的执行方式
        if (delayMillis > 10) {
            containerView?.postDelayed(getShowRunnable(), delayMillis)
        } else {
            containerView?.post(getShowRunnable())
        }
    }

    private fun showRewardView(rewardBean: RewardBean): Long {
        // Set before the checks, so a hidden or destroyed page still counts as showing until
        // mRunnable clears the flag. The reward passed in is then not displayed.
        isShowing = true

        if (!isVisible || isDestroy) {
            Logger2.warn(TAG, "showRewardView isVisible:$isVisible,isDestroy:$isDestroy, isMainThread:${ThreadUtils2.isMainThread()},isShowing:$isShowing")
            return 1000L // 默认返回1秒延时
        }

        // 构建奖励显示文本
        val rewardText = baseFragment.getString(
            R.string.house_reward_amount_marquee_show_text,
            truncateName(rewardBean.fromUserName),
            truncateName(rewardBean.toUserName),
            HouseAmountView.formatAmount(rewardBean.amount),
            rewardBean.coin
        )

        // 获取RecyclerView并遍历其子视图
        val recyclerView = audienceAdapter?.recyclerView ?: return 1000L
        // Only the first two children are examined; the first HouseSpeakerRecyclerView found gets
        // the reward, and the loop ends there.
        val itemCount = 2.coerceAtMost(audienceAdapter?.itemCount ?: 0)

        for (index in 0 until itemCount) {
            val view = recyclerView.getChildAt(index) ?: continue
            Logger2.info(TAG, "showRewardView index:$index, view:$view")

            if (view is HouseSpeakerRecyclerView) {
                view.showRewardForUser(index, rewardBean, rewardText)
                return 1000L
            }
        }

        return 1000L // 默认返回1秒延时
    }

    /** 房间界面是否可见*/
    private var isVisible: Boolean = true
    fun setHouseVisible(visible: Boolean) {
        Logger2.debug(
            TAG,
            "setHouseVisible oldVisible:$isVisible,isVisible:$visible, isShowing:$isShowing, isDestroy:$isDestroy, redressTime:$redressTime,lastUiDestroyTime:$lastUiDestroyTime, isMainThread:${ThreadUtils2.isMainThread()},roomId:${operateCallBack.getSessionToken()}"
        )
        isVisible = visible
        if (!visible || isShowing || isDestroy) {
            return
        }
        // Zero means startShowRewardMsg has not run since creation or destroy(), so visibility
        // alone does not start the chain.
        if (lastUiDestroyTime <= 0) {
            return
        }
        val rewardsList = getRewards()
        if ((rewardsList?.size() ?: 0) > 0) {
            continueShowRewardMsg()
        }
    }

    /** 房间界消息页面是否销毁*/
    private var isDestroy: Boolean = false

    /**
     * 房间消息生命周期onDestroy
     * */
    fun destroy() {
        // Nothing in this class clears isDestroy again, so after this call every show path returns
        // early.
        cachedRewards = null
        isShowing = false
        redressTime = 0
        lastUiDestroyTime = 0
        isVisible = false
        isDestroy = true
    }

    private fun getShowRunnable(): Runnable {
        return mRunnable
    }

    companion object {
        private val TAG = HouseRewardShowManager::class.java.simpleName

        /**
         * Estimates a cut point so the UTF-8 form fits in about 30 bytes, assuming evenly sized
         * characters. Example: 20 characters taking 60 bytes give a cutoff of 20 * 30 / 60 = 10;
         * with mixed widths the result can still exceed 30 bytes.
         */
        fun truncateName(name: String?): String? {
            if (name.isNullOrEmpty()) return name
            val byteArray = name.toByteArray(Charsets.UTF_8)
            if (byteArray.size <= 30) return name
            val cutoff = (name.length * 30) / byteArray.size
            return name.substring(0, cutoff)
        }

        /**
         * Zero passes through unchanged; any other value is raised to at least 2000, e.g. 500
         * becomes 2000 and 3000 stays 3000.
         */
        fun clampMinDelay(delay: Long): Long = if (delay == 0L) delay else maxOf(2000L, delay)
    }

    init {
        Logger2.debug(TAG, "isInit isMainThread:${ThreadUtils2.isMainThread()},roomId:${operateCallBack.getSessionToken()}")
    }
}
