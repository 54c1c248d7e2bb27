/*
 * Binds one room user to a seat layout that shows avatar, name, role badge, mute icon, a
 * connecting label, a speaking indicator and a reward marquee. setUserData stamps the marquee with
 * the user's mId and the speaking indicator with the uid as view tags, and later volume and reward
 * calls act only when those tags match. Child views are found once and kept in a map. A shown
 * reward appends text to the marquee and swings the avatar, whose start stamps a time and plays a
 * Lottie hearts view. showMarqueeAgain, testRewardMsgForMarquee and RewardRunnable post each other
 * in a loop that keeps appending a fixed message.
 */
package com.zalnonex.house.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.zalnonex.house.R
import com.zalnonex.house.beans.RewardBean
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.manager.HouseRewardShowManager
import com.zalnonex.house.model.VolumeInfo
import com.zalnonex.house.utils.DisplayUtils
import com.zalnonex.house.widget.MarqueeTextView
import com.zalnonex.house.widget.RingRotateAnimation
import com.zalnonex.house.widget.WidgetActionListener
import com.zalnonex.house.widget.WidgetEventListener
import com.cydelor.zclient.ui.text.TypefaceTextView
import com.zalnonex.res.theme.ThemeUtils
import com.zalnonex.secret.sub.swipbackact.log.Logger2
import java.util.HashMap
import java.util.Random

/**
 * 秘语厅在线用户展示
 */
class HouseSpeakerUserLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Last bound user. setUserData compares against it to skip rebinding name, avatar and badge,
     * and setUserVolume compares its uid with the volume's uid for logging.
     */
    private var userInfo: UserInfo? = null

    /**
     * View id to child view. It is never cleared, so it relies on the inflated children staying
     * the same for the life of this layout.
     */
    private val viewCache = HashMap<Int, View>()

    /**
     * On a cache miss this falls back to findViewById and stores the result; a null result is
     * stored too but is looked up again next time. The cast to T is unchecked, so a wrong type
     * argument fails where the caller uses the view.
     */
    private fun <T : View?> findCachedView(viewId: Int): T {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache[viewId] = view
        }
        return view as T
    }

    /**
     * Kotlin runs initializers in declaration order, so viewCache must be declared above this
     * block or findCachedView would see it uninitialized; fields declared below are still unset
     * while initView runs.
     */
    init {
        initView(attrs, defStyleAttr)
    }

    private fun initView(attrs: AttributeSet?, defStyleAttr: Int) {
        // attachToRoot is true, so the layout's children become children of this FrameLayout and
        // findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.view_house_speakeruser, this, true)
        findCachedView<MarqueeTextView>(R.id.houseRewardText).setOnMarqueeCallback(MarqueeCallback())
        // Lets children draw outside this layout's bounds.
        this.clipChildren = false
    }

    /**
     * The mute icon is refreshed on every call. Name, avatar, connecting label and badge are
     * rebound only when the user or its identity changed. The view tags are always restamped, and
     * selfId only decides whether the "me" label replaces the name.
     */
    fun setUserData(data: UserInfo?, selfId: String?, from: String?) {
        setMuteIcon(data?.isMute == true, data?.isAudioEffect == true)
        // identity is compared apart from equals, so a role change on an otherwise equal user
        // still rebinds the badge.
        if (data != null && data == userInfo && userInfo != null && data.identity == userInfo!!.identity) {
            Logger2.verbose(TAG, "SecretHouse setUserData-$from 2,selfId:$selfId, userInfo:${data.toString()} , mUserInfo:$userInfo")
        } else {
            Logger2.verbose(TAG, "SecretHouse setUserData-$from 1,selfId:$selfId, userInfo:$data, mUserInfo:$userInfo")
            // Kotlin's String?.equals gives true when both sides are null, so with null data the
            // "me" label shows only if selfId is null too.
            setUserNameAndAvatar(data?.mDisplayName, data?.mAvatar, data?.mId.equals(selfId))
            if (data?.isConnecting==true) {
                if (findCachedView<TypefaceTextView>(R.id.houseUserConnectView).visibility != VISIBLE) {
                    findCachedView<TypefaceTextView>(R.id.houseUserConnectView).visibility = VISIBLE
                }
            } else {
                if (findCachedView<TypefaceTextView>(R.id.houseUserConnectView).visibility == VISIBLE) {
                    findCachedView<TypefaceTextView>(R.id.houseUserConnectView).visibility = GONE
                }
            }
            // Picks the badge icon and padding: host first, then manager, otherwise (0, 0), which
            // makes setUserNameDrawable clear the badge.
            val id: Pair<Int, Int> = if (UserInfo.isHost(data?.identity)) {
                Pair(R.mipmap.icon_user_text_holder , context.resources.getDimensionPixelSize(R.dimen.padding_2))
            } else if (UserInfo.isManager(data?.identity)) {
                Pair(R.mipmap.icon_user_text_manager , context.resources.getDimensionPixelSize(R.dimen.padding_2))
            } else {
                Pair(0 , 0)
            }
            setUserNameDrawable(id.first, null , id.second )
        }
        userInfo = data
        val rewardTextTag = findCachedView<MarqueeTextView>(R.id.houseRewardText).tag
        // The marquee is hidden when the seat changes to a different mId or had no tag, so a
        // running reward text survives rebinding the same user. The tag set below is what
        // showRewardMsgForMarquee matches toUser against.
        if (rewardTextTag == null || rewardTextTag != data?.mId) {
            Logger2.info(TAG, "==setUserData 0 houseRewardText: View.GONE rewardTextTag:$rewardTextTag")
            if (findCachedView<MarqueeTextView>(R.id.houseRewardText).visibility == VISIBLE) {
                findCachedView<MarqueeTextView>(R.id.houseRewardText).visibility = GONE
            }
        }
        findCachedView<MarqueeTextView>(R.id.houseRewardText).tag = data?.mId
        val speakerViewTag = findCachedView<ImageView>(R.id.houseSpeakerView).tag
        // Same rule for the speaking indicator, keyed by uid. With null data the tag becomes null
        // and setUserVolumeInfo then ignores all volume updates.
        if (speakerViewTag == null || speakerViewTag != data?.uid) {
            Logger2.info(TAG, "==setUserData 1 houseSpeakerView: View.GONE speakerViewTag:$speakerViewTag")
            if (findCachedView<ImageView>(R.id.houseSpeakerView).visibility == VISIBLE) {
                findCachedView<ImageView>(R.id.houseSpeakerView).visibility = GONE
            }
        }
        findCachedView<ImageView>(R.id.houseSpeakerView).tag = data?.uid
        refresh()
    }

    private fun refresh() {
        invalidate()
    }

    /**
     * The avatar still gets displayName even when the "me" label is shown instead of it.
     */
    private fun setUserNameAndAvatar(displayName: String?, avatar: String?, isMe: Boolean) {
        if (isMe) {
            findCachedView<TypefaceTextView>(R.id.houseUserNameText).setText(R.string.group_participant_user_row_me)
        } else {
            findCachedView<TypefaceTextView>(R.id.houseUserNameText).text = displayName
        }

        findCachedView<AvatarImageView>(R.id.houseUserAvatarImage).setAvatar(avatar, displayName)
    }


    /**
     * A non-zero resId wins over drawableStart. With neither, the compound drawables and padding
     * are cleared. setCompoundDrawables draws with the drawable's current bounds, so the bounds
     * are set to the minimum size first.
     */
    private fun setUserNameDrawable(@DrawableRes resId: Int = 0 , drawableStart: Drawable? = null , drawablePadding: Int = 0) {
        val drawable = if (0 != resId) ContextCompat.getDrawable(context, resId) else drawableStart
        Logger2.verbose(TAG, "SecretHouse setUserNameDrawable,drawable:${null == drawable}, " +
                "resId:$resId, drawableStart:${null == drawableStart}, drawablePadding:$drawablePadding")
        if (drawable == null) {
            findCachedView<TypefaceTextView>(R.id.houseUserNameText)?.setCompoundDrawablesWithIntrinsicBounds(null , null , null , null)
            findCachedView<TypefaceTextView>(R.id.houseUserNameText)?.compoundDrawablePadding = 0
        } else {
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            findCachedView<TypefaceTextView>(R.id.houseUserNameText)?.setCompoundDrawables(drawable , null , null, null)
            findCachedView<TypefaceTextView>(R.id.houseUserNameText)?.compoundDrawablePadding = drawablePadding
        }
    }

    /**
     * Muted picks one of four theme-specific icons, e.g. muted with effect in dark theme gives
     * icon_house_effect_mute_drak. Unmuted uses one icon tinted from the HouseIconTintColor
     * attribute.
     */
    private fun setMuteIcon(isMute: Boolean, isEffect: Boolean) {
        if (isMute) {
            val resId: Int = if (isEffect) {
                if (context?.let { ThemeUtils.isDarkTheme(it) } == true) {
                    R.mipmap.icon_house_effect_mute_drak
                } else {
                    R.mipmap.icon_house_effect_mute_light
                }
            } else {
                if (context?.let { ThemeUtils.isDarkTheme(it) } == true) {
                    R.mipmap.icon_house_user_mute_drak
                } else {
                    R.mipmap.icon_house_user_mute_light
                }
            }
            findCachedView<ImageView>(R.id.houseUserMuteImage).setImageResource(resId)
        } else {
            val resId = if (isEffect) R.mipmap.icon_house_effect_unmute else R.mipmap.icon_house_user_unmute
            findCachedView<ImageView>(R.id.houseUserMuteImage).setImageDrawable(DisplayUtils.getTintedDrawableByAttr(context, resId, R.attr.HouseIconTintColor))
        }
    }


    val houseSpeakerView: ImageView?
        get() = findCachedView(R.id.houseSpeakerView)

    /**
     * A null tag means no user is bound (setUserData got null), so the update is dropped;
     * setUserVolume itself has no such guard.
     */
    fun setUserVolumeInfo(volumeInfo: VolumeInfo?) {
        if (houseSpeakerView?.tag == null) {
            return
        }
        setUserVolume(volumeInfo)
    }

    /**
     * Acts only on visibility transitions. Going to speaking plays the show animation, whose
     * listener then chains the alpha animation. Going quiet resets the alpha animation and plays
     * the hide animation. Repeated updates with an unchanged speaking state change nothing.
     */
    fun setUserVolume(volume: VolumeInfo?) {
        Logger2.debug(TAG, "setUserVolume volume:$volume")
        initAnimations()
        if (volume != null && volume.isSpeaking) {
            if (findCachedView<ImageView>(R.id.houseSpeakerView).visibility != VISIBLE) {
                findCachedView<ImageView>(R.id.houseSpeakerView).visibility = VISIBLE
                if (showAnimation != null) {
                    findCachedView<ImageView>(R.id.houseSpeakerView).startAnimation(showAnimation)
                }
            }
        } else {
            if (findCachedView<ImageView>(R.id.houseSpeakerView).visibility == VISIBLE) {
                findCachedView<ImageView>(R.id.houseSpeakerView).visibility = GONE
                if (alphaAnimation != null) {
                    alphaAnimation!!.reset()
                }
                if (hideAnimation != null) {
                    findCachedView<ImageView>(R.id.houseSpeakerView).startAnimation(hideAnimation)
                }
            }
        }
        // A uid mismatch is only logged, and only when the volume carries a positive uid; the
        // indicator has already been updated either way.
        if (volume?.uid != userInfo?.uid && (volume?.uid?:0L) > 0) {
            Logger2.error(TAG, "setUserVolume uid no same volume:$volume,mUserInfo:$userInfo")
        }
    }

    /**
     * The three speaker animations are loaded lazily by initAnimations on the first volume update.
     */
    private var showAnimation: Animation? = null
    private var hideAnimation: Animation? = null
    private var alphaAnimation: Animation? = null

    /**
     * Avatar swing, created on the first reward shown and reused after that.
     */
    private var swingAnimation: RingRotateAnimation? = null
    private fun initAnimations() {
        // If any of the three is missing, all three are reloaded and the show listener is attached
        // again.
        if (showAnimation == null || hideAnimation == null || alphaAnimation == null) {
            showAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_speaker_show)
            hideAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_speaker_hide)
            alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_house_speaker_alpha)
            // Keeps the alpha animation's end state once it finishes.
            alphaAnimation?.fillAfter = true
            showAnimation?.setAnimationListener(showAnimationListener)
        }
    }

    /**
     * Start forces the indicator visible. End starts the alpha animation only if the indicator is
     * still visible, so a hide during the show animation does not bring it back.
     */
    private val showAnimationListener: Animation.AnimationListener by lazy {
        object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                findCachedView<ImageView>(R.id.houseSpeakerView).visibility = VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                if (findCachedView<ImageView>(R.id.houseSpeakerView).visibility == VISIBLE) {
                    alphaAnimation?.let { findCachedView<ImageView>(R.id.houseSpeakerView).startAnimation(it) }
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }
    }

    val houseRewardText: View?
        get() = findCachedView<MarqueeTextView>(R.id.houseRewardText)

    /**
     * Builds the text from truncated sender and receiver names, the formatted amount and the coin.
     * It shows only on the seat whose marquee tag equals toUser.
     */
    fun setUserRewardMsg(bean: RewardBean?) {
        val formattedName = HouseRewardShowManager.truncateName(bean?.fromUserName)
        val targetName = HouseRewardShowManager.truncateName(bean?.toUserName)
        val rewardMsg = context.getString(R.string.house_reward_amount_marquee_show_text, formattedName ,targetName,
            HouseAmountView.formatAmount(bean?.amount), bean?.coin)
        showRewardMsgForMarquee(true, bean?.toUser, rewardMsg)
    }

    /**
     * Returns a delay in milliseconds. It is 0 when nothing is shown, 2000 when 100 or more units
     * are still unplayed (the message is then not appended), and otherwise whatever appendContent
     * returns. E.g. unplayed 40: append, swing the avatar, return appendContent's value; unplayed
     * 150: return 2000 and drop the text.
     */
    fun showRewardMsgForMarquee(isShow: Boolean, userId: String?, rewardMsg: String?): Long {
        if (isShow && !userId.isNullOrEmpty() && userId == findCachedView<MarqueeTextView>(R.id.houseRewardText).tag && !rewardMsg.isNullOrEmpty()) {
            if (findCachedView<MarqueeTextView>(R.id.houseRewardText).visibility != VISIBLE) {
                findCachedView<MarqueeTextView>(R.id.houseRewardText).visibility = VISIBLE
            }
            val totalLenght = findCachedView<MarqueeTextView>(R.id.houseRewardText).getUnplayedLenght()
            val delayMillis: Long
            if (totalLenght < 100) {
                delayMillis =
                    findCachedView<MarqueeTextView>(R.id.houseRewardText).appendContent(rewardMsg)
                startRewardAvatarAnim()
                Logger2.warn(
                    TAG,
                    "==showRewardMsgForMarquee 2 , userId:${findCachedView<MarqueeTextView>(R.id.houseRewardText).tag},toUserId:$userId, showMsg:$rewardMsg,delayMillis:$delayMillis, totalLenght:$totalLenght,${this.hashCode()}"
                )
            } else {
                delayMillis = 2000L
                Logger2.warn(
                    TAG,
                    "==showRewardMsgForMarquee 3 , userId:${findCachedView<MarqueeTextView>(R.id.houseRewardText).tag},toUserId:$userId, showMsg:$rewardMsg, totalLenght:$totalLenght,${this.hashCode()}"
                )
            }
            return delayMillis
        }
        // Any call that fails the checks, including one for another user's id, hides this seat's
        // marquee and stops it.
        Logger2.info(
            TAG,
            "==showRewardMsgForMarquee 1 userId:${findCachedView<MarqueeTextView>(R.id.houseRewardText).tag},toUserId:$userId,rewardMsg:$rewardMsg,${this.hashCode()}"
        )
        if (findCachedView<MarqueeTextView>(R.id.houseRewardText).visibility == VISIBLE) {
            findCachedView<MarqueeTextView>(R.id.houseRewardText).visibility = GONE
        }
        findCachedView<MarqueeTextView>(R.id.houseRewardText).stopMarquee()
        return 0
    }

    /**
     * Registered on the marquee in initView. onShow and onHide both hide the marquee and the
     * hearts view.
     */
    inner class MarqueeCallback : WidgetActionListener {
        override fun onShow() {
            Logger2.verbose(TAG, "==MarqueeCallback 1 onOneCycle userId:${findCachedView<MarqueeTextView>(R.id.houseRewardText)?.tag},${this@HouseSpeakerUserLayout.hashCode()}")
            if (findCachedView<MarqueeTextView>(R.id.houseRewardText).visibility == VISIBLE) {
                findCachedView<MarqueeTextView>(R.id.houseRewardText).visibility = GONE
            }
            if (findCachedView<LottieAnimationView>(R.id.houseRewardAnimView).visibility == VISIBLE) {
                findCachedView<LottieAnimationView>(R.id.houseRewardAnimView).visibility = GONE
            }
        }

        override fun onHide() {
            // Any exception here is printed and swallowed.
            try {
                if (findCachedView<MarqueeTextView>(R.id.houseRewardText).visibility == VISIBLE) {
                    findCachedView<MarqueeTextView>(R.id.houseRewardText).visibility = GONE
                }
                if (findCachedView<LottieAnimationView>(R.id.houseRewardAnimView).visibility == VISIBLE) {
                    findCachedView<LottieAnimationView>(R.id.houseRewardAnimView).visibility = GONE
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        override fun onRefresh() {}
    }

    /**
     * Runs from the swing listener's onAttach, so the hearts play along with each avatar swing.
     */
    private fun startRewardHeartsAnim() {
        Logger2.warn(TAG, "==setRewardHeartsAnim 1  isStart :${swingAnimation?.hasStarted()} ,isEnd:${swingAnimation?.hasEnded()}, ${hashCode()}")
        if (findCachedView<LottieAnimationView>(R.id.houseRewardAnimView).visibility != VISIBLE) {
            findCachedView<LottieAnimationView>(R.id.houseRewardAnimView).visibility = VISIBLE
        }
        findCachedView<LottieAnimationView>(R.id.houseRewardAnimView).playAnimation()
    }

    private fun startRewardAvatarAnim() {
        // The first call builds a swing around the view's centre with 0, 20 and -20 degrees. Later
        // calls may restart the swing unless the checks below return early.
        var shouldReset = (null == swingAnimation)
        if (shouldReset) {
            swingAnimation = RingRotateAnimation(0f, 20f, -20f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            swingAnimation?.interpolator = LinearInterpolator()
            swingAnimation?.fillAfter = false
            swingAnimation?.listener = swingAnimationListener
        }else {
            val tag = findCachedView<FrameLayout>(R.id.houseUserAvatarLayout).tag as? Long
            val curTime = System.currentTimeMillis()
            // The tag is a time stamped by onAttach, now plus 1500 ms. No tag, a non-positive tag
            // or a passed time allows a restart. E.g. stamped at 10000 gives 11500: a reward at
            // 11000 while the swing runs is skipped, and one at 11600 restarts it.
            val hasTag = tag?.let { it <= 0 || curTime >= it } ?: true
            if (!hasTag && swingAnimation?.hasStarted() == true && swingAnimation?.hasEnded() == false) {
                Logger2.error(TAG, "==setRewardAvatarAnim 1  isStart :${swingAnimation?.hasStarted()} ,isEnd:${swingAnimation?.hasEnded()}," +
                        "curTime:$curTime, tag:$tag, hasTag:$hasTag, ${hashCode()}")
                return
            }
        }
        Logger2.warn(TAG, "==setRewardAvatarAnim 2  isStart :${swingAnimation?.hasStarted()} ,isEnd:${swingAnimation?.hasEnded()}, ${hashCode()}")
        // Every path that reaches here, the first included, re-arms with the same angles and 500
        // and 300 ms before starting on the avatar layout.
        swingAnimation?.resetWithDuration(20f, -20f , 500L, 300L)
        findCachedView<FrameLayout>(R.id.houseUserAvatarLayout).startAnimation(swingAnimation)
    }

    /**
     * onAttach sets the restart stamp and starts the hearts; onDetach clears the stamp, which
     * allows the next restart at once.
     */
    private val swingAnimationListener: WidgetEventListener by lazy {
        object : WidgetEventListener {
            override fun onAttach(anim: RingRotateAnimation?) {
                findCachedView<FrameLayout>(R.id.houseUserAvatarLayout).tag = System.currentTimeMillis() + 1500
                startRewardHeartsAnim()
            }

            override fun onDetach(anim: RingRotateAnimation?) {
                findCachedView<FrameLayout>(R.id.houseUserAvatarLayout).tag = null
            }

            override fun onUpdate(anim: RingRotateAnimation?) {}
        }
    }

    /**
     * Removing before posting keeps at most one againRunnable pending; it runs 10 s later. While
     * detached nothing is posted, which ends the loop.
     */
    fun showMarqueeAgain() {
        //再次开启跑马灯效果
        if (this.isAttachedToWindow) {
            removeCallbacks(againRunnable)
            postDelayed(againRunnable, 10000)
        } else {
            Logger2.warn(TAG, "==againShowMarquee 1 postDelayed isShow: ${findCachedView<MarqueeTextView>(R.id.houseRewardText)?.visibility == VISIBLE}")
        }
    }

    val againRunnable = Runnable {
        testRewardMsgForMarquee()
    }

    /**
     * Unlike showRewardMsgForMarquee, this has no tag check and no attach check. It makes the
     * marquee visible, appends the fixed text when fewer than 100 units are unplayed (the delay
     * passes through clampMinDelay), and otherwise uses 2000 ms.
     */
    fun testRewardMsgForMarquee() {
        if (findCachedView<MarqueeTextView>(R.id.houseRewardText).visibility != VISIBLE) {
            findCachedView<MarqueeTextView>(R.id.houseRewardText).visibility = VISIBLE
        }
        val totalLenght = findCachedView<MarqueeTextView>(R.id.houseRewardText).getUnplayedLenght()
        val delayMillis: Long
        if (totalLenght < 100) {
            startRewardAvatarAnim()
            val rewardMsg = "我是跑马灯测试单次需要的时间"
            delayMillis = HouseRewardShowManager.clampMinDelay(findCachedView<MarqueeTextView>(R.id.houseRewardText).appendContent(rewardMsg))
        } else {
            delayMillis = 2000
        }
        val δ: Int = ((Random().nextDouble() * 1000).toInt()) % 2 //δ∈[0, 2)
        // nextFloat is in [0, 1), so duration is in [1000, 2000) ms and newDelay is delayMillis
        // plus or minus that.
        val duration =  (((Random().nextFloat() + 1) * 1000).toLong())
        val newDelay =  if (δ == 0) (delayMillis + duration) else (delayMillis - duration)
        Logger2.warn(TAG, "==testRewardMsgForMarquee 1  totalLenght:$totalLenght, delayMillis:$delayMillis,newDelay:$newDelay, isAttachedToWindow:${isAttachedToWindow}, ${hashCode()}")
        // The same RewardRunnable is removed and posted again after delayMillis, carrying
        // newDelay. It then decides the branch: delay 2000, δ 0 and 1500 gives 3500, at most 4500,
        // so the loop goes on at once. Delay 4000, δ 0 and 1200 gives 5200, so it waits 10 s
        // through showMarqueeAgain.
        findCachedView<MarqueeTextView>(R.id.houseRewardText).removeCallbacks(getOrCreateRunnable())
        getOrCreateRunnable().setDelay(newDelay)
        findCachedView<MarqueeTextView>(R.id.houseRewardText).postDelayed(getOrCreateRunnable(), delayMillis)
    }

    /**
     * One shared instance, created lazily by getOrCreateRunnable so removeCallbacks can find the
     * post it replaces.
     */
    var runnable: RewardRunnable? = null
    private fun getOrCreateRunnable(): RewardRunnable {
        if (null == runnable) {
            runnable = RewardRunnable()
        }
        return runnable!!
    }
    inner class RewardRunnable : Runnable {
        /**
         * The default 10000 is above 4500, so a run before setDelay goes through showMarqueeAgain.
         */
        private var delay: Long = 10000
        fun setDelay(delay: Long) {
            this.delay = delay
        }

        override fun run() {
            if (delay > 4500) {
                showMarqueeAgain()
            } else {
                testRewardMsgForMarquee()
            }
        }
    }

    /**
     * A visible marquee is stopped and hidden on detach; already posted runnables are not removed
     * here.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (findCachedView<MarqueeTextView>(R.id.houseRewardText).visibility == VISIBLE) {
            findCachedView<MarqueeTextView>(R.id.houseRewardText).stopMarquee()
            findCachedView<MarqueeTextView>(R.id.houseRewardText).visibility = GONE
        }
    }

    companion object {
        /**
         * Log tag for every message in this class.
         */
        val TAG = HouseSpeakerUserLayout::class.java.simpleName
    }
}
